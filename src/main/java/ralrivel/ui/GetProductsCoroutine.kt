/*
 * Suspending extension that fetches products and stores them in the products state.
 */
package ralrivel.ui

import ralrivel.ui.TicketDetailViewModel.UiProducts

suspend fun TicketDetailViewModel.getProductsCoroutine() {
    productsState.value = UiProducts(
        getProductsUseCase(),
    )
}
