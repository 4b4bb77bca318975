/*
 * Renders one row of a paged list of RalriVel items. Called with a lazy-list index, invoke looks
 * the item up in the LazyPagingItems. When an item is present, it draws a RalriVelElement wired to
 * the held controller, view model, three click callbacks and tracker, followed by a 12 dp spacer.
 */
package ralrivel.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import analytics.DataLayerTracker
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import ralrivel.model.RalriVel

class RalriVelDrawerItem(
    private val items: LazyPagingItems<RalriVel>,
    private val controller: NavController,
    private val viewModel: RalriVelViewModel,
    private val onFirstClick: (String) -> Unit,
    private val onSecondClick: (String) -> Unit,
    private val onThirdClick: (String) -> Unit,
    private val navigator: DataLayerTracker,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Indexing LazyPagingItems returns null for an item that is not loaded yet, and in that
        // case nothing is drawn for this index, not even the spacer.
        items[index]?.let {
            RalriVelElement(
                navController = controller,
                viewModel = viewModel,
                ralriVel = it,
                onClickEditRalriVel = onFirstClick,
                onClickEditPersonalData = onSecondClick,
                onClickRalriVelTickets = onThirdClick,
                telemetry = navigator,
            )
            Spacer(modifier = Modifier.padding(top = 12.dp))
        }
    }
}
