/*
 * A suspending job, run with a coroutine scope, that hands the page config's grids to the view
 * model's checkModules.
 */
package app.ui.generic

import app.page.PageConfig
import kotlinx.coroutines.CoroutineScope

// Checks the modules of the page's grids
class GridsLoadJob(
    private val viewModel: LayoutGenericViewModel,
    private val screenState: PageConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.checkModules(screenState.grids)
    }
}
