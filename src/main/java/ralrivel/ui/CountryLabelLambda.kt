/*
 * Supplies a composable that draws the localized country label using form-label typography and the
 * secondary text color.
 */
package ralrivel.ui

import app.theme.secondaryTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

internal class CountryLabelLambda {
    companion object {
        /**
         * One lambda is built with the companion and shared, and each composition reads the string
         * and theme values again.
         */
        val instance: @Composable () -> Unit = {
            val value = stringResource(R.string.country)
            val onSurfaceVariant = ThemeAccessors.typography.formLabel
            Text(
                text = value,
                color = secondaryTextColor(),
                style = onSurfaceVariant
            )
        }
    }
}
