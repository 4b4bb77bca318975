/*
 * Holds one shared lazy-list item lambda that shows the empty state for waiting on upcoming
 * rounds, pairing its localized text with the match-center drawable.
 */
package predictions2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import components.EmptyState
import com.weldaria.maker.common.R

internal object GamePredictionScreenSingletons {
	/**
	 * Its LazyItemScope receiver lets it serve directly as a lazy list item body.
	 */
	val `lambda-1`: @Composable LazyItemScope.() -> Unit =
		{
			EmptyState(
                                stringResource(R.string.predictions_title_view_waiting_for_upcoming_rounds),
                                painterResource(R.drawable.match_center)
			)
		}
}
