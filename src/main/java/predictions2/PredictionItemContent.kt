/*
 * Renders one row of a lazy predictions list: the prediction at the given index, then an inset
 * divider unless the row is the last. Rows come from items, but the last-row check reads
 * roundState.data, so both lists need the same length for the final divider to drop. With three
 * entries, lastIndex is 2, so rows 0 and 1 get dividers and row 2 does not.
 */
package predictions2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeHost.ColorsLocal
import predictions.Prediction
import predictions.PredictionsList

internal class PredictionItemContent(
        private val items: List<Prediction>,
	private val onItemClick: () -> Unit,
        private val roundState: PredictionsList
) {

        @Composable
        operator fun invoke(
                scope: LazyItemScope,
                index: Int
        ) {
                // Throws IndexOutOfBoundsException when index lies outside items.
                val item = items[index]

                PredictionItem(
                     item,
                        onItemClick)
                // No divider after the last entry
                if (index != roundState.data.lastIndex) {
                        // Inset 16.dp on each side, 1.dp thick, coloured from the theme's divider
                        // colour.
                        Divider(
                                modifier = Modifier
                                        .padding(horizontal = 16.dp),
                                color = ColorsLocal.current.divider,
                                thickness = 1.dp
                        )
                }
        }
}
