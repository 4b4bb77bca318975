/*
 * Holds one composable lambda for the view-details button label. It shows the localized string in
 * the button text color, in bold over button10 style, with horizontal padding.
 */
package ralrivel.ui

import app.theme.buttonTextColor
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object ViewDetailsLabelLambda {
    /**
     * The explicit W700 weight overrides any weight that button10 carries. The 4 dp start and end
     * padding keeps the text off the button's edges.
     */
    val instance: @Composable () -> Unit =
        {
            Text(
                text = stringResource(R.string.dp_view_details),
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                color = buttonTextColor(),
                fontWeight = FontWeight.W700,
                style = ThemeAccessors.typography.button10
            )
        }
}
