/*
 * Adapts a Module to ClassificationDrawer by passing on its header model, preset and legend
 * setting along with the caller's callbacks and grid config. The view model defaults to
 * hiltViewModel(), so the Hilt-provided instance is used unless one is passed in.
 */
package ui.classification

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import modules.ModuleStatus

@Composable
fun ClassificationScreen(isOpen: Boolean, module: Module, gridConfig: GridConfig, isErrorOrEmptyModule: (ModuleStatus) -> Unit, viewModel: ClassificationViewModel = hiltViewModel(), onHeaderButtonClick: (ButtonAction) -> Unit, onClickTeamStatSingle: (String, String) -> Unit) {
    ClassificationDrawer(
        isOpen = isOpen,
        headerModel = module.moduleHeaderModel,
        onHeaderButtonClick = onHeaderButtonClick,
        isErrorOrEmptyModule = isErrorOrEmptyModule,
        onClickTeamStatSingle = onClickTeamStatSingle,
        viewModel = viewModel,
        gridConfig = gridConfig,
        preset = module.preset,
        showLegend = module.showLegend
    )
}
