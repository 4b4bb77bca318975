/*
 * Connects one page module to ShopInfoViewModel. It resolves the shop variant from the module's
 * variant key once and requests articles for the module's preset on first composition. It then
 * passes the view model's state for that preset to ShopDrawer along with the callbacks.
 */
package shop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import cards.Card
import data.mapper.concatenate
import modules.ModuleStatus
import shop.variant.ShopVariant

@Composable
fun ShopScreen(
    enabled: Boolean,
    module: Module,
    gridConfig: GridConfig? = null,
    isErrorOrEmptyModule: (status: ModuleStatus) -> Unit,
    viewModel: ShopInfoViewModel = hiltViewModel(),
    onHeaderActionClick: (ButtonAction) -> Unit,
    onItemShopClick: (Card) -> Unit,
    onEmptyStateClick: () -> Unit,
) {
    val variantKey = module.variantKey
    val variant: MutableState<ShopVariant> = remember {
        // An unknown or null variantKey falls back to ShopVariant.A; remember has no keys, so a
        // later change of variantKey is not picked up.
        mutableStateOf(variantKey?.let { key ->
            ShopVariant.values().find { it.key == key }
        } ?: ShopVariant.A)
    }

    // Keyed on Unit, so the fetch runs once per entry into composition and does not run again when
    // the module or its preset changes.
    LaunchedEffect(Unit) {
        viewModel.getArticles(module.preset)
    }

    // The state lookup uses the same concatenate() key that getArticles writes under.
    ShopDrawer(
        moduleHeaderModel = module.moduleHeaderModel,
        variant = variant.value,
        uiState = viewModel.uiStates[module.preset.concatenate()],
        gridConfig = gridConfig,
        isErrorOrEmptyModule = isErrorOrEmptyModule,
        onHeaderActionClick = onHeaderActionClick,
        onItemShopClick = onItemShopClick,
        moduleEmptyState = module.state?.empty,
        onEmptyStateClick = onEmptyStateClick
    )
}
