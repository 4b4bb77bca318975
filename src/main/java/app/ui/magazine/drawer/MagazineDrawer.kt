package app.ui.magazine.drawer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import app.magazine.Magazine
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import data.mapper.concatenate
import modules.ModuleStatus
import ui.magazine.drawer.RowDigitalMagazineDrawer
import uj.PrimaryAndSecondaryViewModel

/**
 * The magazines module: its header, then the newest magazines its preset asks for, a pager of covers;
 * a tap hands the magazine to [itemClickHandler]. No magazines shows the module's empty state.
 */
@Composable
fun MagazineDrawer(
    module: Module,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onEmptyButtonClick: () -> Unit,
    gridConfig: GridConfig,
    itemClickHandler: (Magazine) -> Unit,
    viewModel: PrimaryAndSecondaryViewModel = hiltViewModel(),
) {
    LaunchedEffect(module.preset.concatenate()) { viewModel.loadRow(module.preset) }
    RowDigitalMagazineDrawer(
        moduleState = viewModel.rowStates[module.preset.concatenate()],
        moduleHeaderModel = module.moduleHeaderModel,
        gridConfig = gridConfig,
        isErrorOrEmptyModule = isErrorOrEmpty,
        onHeaderAction = onButtonClickHandler,
        onMagazineClick = itemClickHandler,
        emptyState = module.state?.empty,
        onEmptyStateClick = onEmptyButtonClick
    )
}
