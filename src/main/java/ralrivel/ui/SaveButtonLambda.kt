/*
 * Supplies a composable that draws the localized save caption with button typography and the
 * button text color, for use as a button's content.
 */
package ralrivel.ui

import app.theme.buttonTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

internal class SaveButtonLambda {
    companion object {
        /**
         * One instance is created with the companion and shared by every caller, and the string
         * resolves at each composition.
         */
        val instance: @Composable () -> Unit = {
            val value = stringResource(R.string.dp_button_save)
            val onPrimary = ThemeAccessors.typography.button10
            Text(
                text = value,
                color = buttonTextColor(),
                style = onPrimary
            )
        }
    }
}
