/*
 * Holds one shared composable lambda, created once with the object, that draws a button label.
 */
package app.ui

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.ThemeHost
import com.weldaria.maker.common.R

object FirebaseRemoteConfigSingletons {

    /**
     * Draws only the frc_update_button string in white with the theme's button10 style; it adds no
     * click handling.
     */
    val firebaseRemoteConfigButton: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.frc_update_button),
            style = Theme.typography.button10,
            color = Color.White
        )
    }

}
