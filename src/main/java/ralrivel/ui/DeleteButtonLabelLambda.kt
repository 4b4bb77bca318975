/*
 * Holds one composable lambda for the delete button's label, using the localized delete string,
 * the destructive theme color and button10 style, so every caller shares the same instance.
 */
package ralrivel.ui

import app.theme.destructiveColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object DeleteButtonLabelLambda {
    val instance: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.dp_button_delete),
                color = destructiveColor(),
                style = ThemeAccessors.typography.button10
            )
        }
}
