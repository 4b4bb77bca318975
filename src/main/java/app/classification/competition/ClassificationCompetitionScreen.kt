/*
 * Hilt supplies the view model by default, and this screen copies the header model, preset, legend
 * flag and empty state from the Module into the drawer.
 */
package app.classification.competition

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import modules.ModuleStatus
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module

@Composable
fun ClassificationCompetitionScreen(
    isEnabled: Boolean,
    gridConfig: GridConfig? = null,
    module: Module,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    viewModel: ClassificationCompetitionViewModel = hiltViewModel(),
    onHeaderButtonClick: (ButtonAction) -> Unit,
    onEmptyStateClick: () -> Unit,
    onClickTeamStatSingle: (String, String) -> Unit
) {
    // When module.state is null, emptyState is null, so an empty or classification-coded result
    // hides the module instead of showing a placeholder.
    ClassificationCompetitionDrawer(
        isEnabled = isEnabled,
        gridConfig = gridConfig,
        headerModel = module.moduleHeaderModel,
        isErrorOrEmptyModule = isErrorOrEmptyModule,
        onHeaderButtonClick = onHeaderButtonClick,
        onClickTeamStatSingle = onClickTeamStatSingle,
        viewModel = viewModel,
        preset = module.preset,
        showLegend = module.showLegend,
        emptyState = module.state?.empty,
        onEmptyStateClick = onEmptyStateClick
    )
}
