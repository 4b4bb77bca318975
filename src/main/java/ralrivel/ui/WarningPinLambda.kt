/*
 * Holds one composable lambda that draws the PIN warning as a single helper-text line inside a
 * padded row. Because the lambda lives in an object, the form reuses the same instance rather than
 * building a new one on each recomposition.
 */
package ralrivel.ui

import app.theme.primaryTextColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object WarningPinLambda {
    val instance: @Composable () -> Unit =
        {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The text uses formHelperText style and the primary text color. The row places it
                // at the start edge, centered vertically, inside 16 dp of padding on every side.
                Text(
                    text = stringResource(R.string.dp_warning_pin),
                    color = primaryTextColor(),
                    style = ThemeAccessors.typography.formHelperText
                )
            }
        }
}
