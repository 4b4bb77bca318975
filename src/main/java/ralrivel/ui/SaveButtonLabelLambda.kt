/*
 * Holds one composable lambda for the save button's label, drawn with the localized save string,
 * the button text color and button10 style. All callers share this single instance.
 */
package ralrivel.ui

import app.theme.buttonTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object SaveButtonLabelLambda {
    val instance: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.dp_button_save),
                color = buttonTextColor(),
                style = ThemeAccessors.typography.button10
            )
        }
}
