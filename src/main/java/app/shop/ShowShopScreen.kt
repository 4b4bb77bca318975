package app.shop

import androidx.compose.runtime.Composable
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import cards.Card
import modules.ModuleStatus
import shop.ui.ShopScreen

/** The shop module as the page engine draws it: the articles its preset names, each opening through [itemClickHandler2]. */
@Composable
fun showShopScreen(
    isEnabled: Boolean,
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    itemClickHandler2: (Card) -> Unit,
    onEmptyButtonClick: () -> Unit,
) {
    ShopScreen(
        enabled = isEnabled, module = module, gridConfig = gridConfig, isErrorOrEmptyModule = isErrorOrEmpty,
        onHeaderActionClick = onButtonClickHandler, onItemShopClick = itemClickHandler2, onEmptyStateClick = onEmptyButtonClick,
    )
}
