/*
 * Renders a shop module inside ModuleHeaderFooter and picks its content from the view model's
 * UiState. A non-empty card list is shown as a shop card list. An empty list, or an error whose
 * message equals the store key, shows the configured empty-state view or hides the header content.
 * Any other error shows the header error. Two remembered flags are set from inside the content
 * lambda and passed back to the header, so they take effect on a later recomposition, and a
 * loading indicator is added after the content while loading is true.
 */
package shop.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleEmptyState
import app.page.ModuleHeaderModel
import app.page.ModuleEmptyStateView
import store.StoreType
import cards.Card
import components.LoadingIndicator
import either.Either
import modules.ModuleStatus
import shop.variant.ShopVariant
import moduleheader.ModuleHeaderFooter

@Composable
internal fun ShopDrawer(
    moduleHeaderModel: ModuleHeaderModel,
    variant: ShopVariant,
    uiState: ShopInfoViewModel.UiState?,
    gridConfig: GridConfig? = null,
    isErrorOrEmptyModule: (status: ModuleStatus) -> Unit,
    onHeaderActionClick: (ButtonAction) -> Unit,
    onItemShopClick: (Card) -> Unit,
    moduleEmptyState: ModuleEmptyState? = null,
    onEmptyStateClick: () -> Unit,
) {
    // Only ever set to false here, so once hidden the header content stays hidden even if a later
    // state brings cards.
    val isHeaderVisible = remember { mutableStateOf(true) }
    // Passed to the header as isVisible; set to true only for errors other than the store key, and
    // never cleared here.
    val showHeaderError = remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top) {
        ModuleHeaderFooter(
            moduleHeaderModel = moduleHeaderModel,
            buttonAction = onHeaderActionClick,
            showContent = isHeaderVisible.value,
            isVisible = showHeaderError.value,
            onStatusChange = isErrorOrEmptyModule,
            gridConfig = gridConfig
        ) {
            // A null state, such as before getArticles has stored an entry for this preset,
            // renders no content and no indicator.
            uiState?.let {
                when (val shopInfo = uiState.shopInfo) {
                    is Either.Right -> {
                        shopInfo.value?.apply {
                            if (cards.isNotEmpty()) {
                                shopCardList(
                                    variant = variant,
                                    cardList = this,
                                    onItemShopClick = onItemShopClick
                                )
                            } else {
                                if (moduleEmptyState != null) ModuleEmptyStateView(moduleEmptyState, onAnyClickInModule = onEmptyStateClick)
                                else {
                                    // With no empty-state config, the module collapses by hiding
                                    // the header content.
                                    isHeaderVisible.value = false
                                }
                            }
                        }
                    }

                    is Either.Left -> {
                        // A Left whose message equals StoreType.STORE.key is handled like an empty
                        // result; any other message counts as a real error.
                        val errorOrEmpty = shopInfo.value.message == StoreType.STORE.key
                        if (errorOrEmpty){
                            if (moduleEmptyState != null) ModuleEmptyStateView(moduleEmptyState, onAnyClickInModule = onEmptyStateClick)
                            else {
                                isHeaderVisible.value = false
                            }
                        }
                        else {
                            showHeaderError.value = true
                        }
                    }
                }
                // A loading state carries the default Right(null), so while loading only this
                // indicator is shown.
                if (uiState.loading) LoadingIndicator()
            }
        }
    }
}
