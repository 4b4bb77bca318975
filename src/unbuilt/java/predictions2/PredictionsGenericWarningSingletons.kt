package predictions2

import androidx.compose.material.Text
import androidx.compose.material3.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

internal object PredictionsGenericWarningSingletons {
	/**
	 * Captures no state, so keeping it in an object lets all callers share one instance.
	 */
	val `lambda-1` =
		@Composable
		{
                        Text(stringResource(R.string.register_me),
                                color = b_2.a(),
                                style = ThemeAccessors.typography.button
			)
		}
}
