/*
 * Holds one shared composable lambda that draws the register button label in the theme's button
 * text colour and button10 typography.
 */
package predictions2

import app.theme.buttonTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

internal object PredictionsGenericWarningSingletons {
	/**
	 * It captures no state, so one instance serves every caller.
	 */
	val `lambda-1` =
		@Composable
		{
                        Text(stringResource(R.string.register_me),
                                color = buttonTextColor(),
                                style = ThemeAccessors.typography.button10
			)
		}
}
