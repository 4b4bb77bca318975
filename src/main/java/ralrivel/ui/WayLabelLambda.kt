/*
 * Supplies a composable that draws the localized way label, styled the same as the country label
 * with form-label typography and secondary text color.
 */
package ralrivel.ui

import app.theme.secondaryTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

internal class WayLabelLambda {
    companion object {
        /**
         * One lambda is shared by all callers, and the resource and theme values resolve again at
         * each composition.
         */
        val instance: @Composable () -> Unit = {
            val value = stringResource(R.string.dp_way)
            val onSurfaceVariant = ThemeAccessors.typography.formLabel
            Text(
                text = value,
                color = secondaryTextColor(),
                style = onSurfaceVariant
            )
        }
    }
}
