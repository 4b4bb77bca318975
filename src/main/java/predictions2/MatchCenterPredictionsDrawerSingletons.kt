package predictions2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

internal object MatchCenterPredictionsDrawerSingletons {
	/**
	 * Shared lambda with no captured state; its colour is the theme's accent, not the button
	 * one.
	 */
	val `lambda-1` =
		@Composable
		{
                        Text(stringResource(R.string.see_all),
                                color = ThemeAccessors.colors.accent,
                                style = ThemeAccessors.typography.button10
			)
		}
}
