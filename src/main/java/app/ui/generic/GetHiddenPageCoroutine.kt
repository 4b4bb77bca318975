/*
 * Fetches the password protected page with the given password and stores the result in
 * passwordUiState. Success also ends hidden page loading and replaces uiState, and failure sets
 * hiddenPageError.
 */
package app.ui.generic

import app.ui.generic.GenericScreenViewModel.UiStatePage
import app.ui.generic.GenericScreenViewModel.UiStatePassword
import either.Either

suspend fun getHiddenPage(viewModel: GenericScreenViewModel, password: String) {
    val pageInfo = viewModel.getHiddenPageUseCase(viewModel.pageId, password)
    viewModel.passwordUiState.value = UiStatePassword(pageInfo)
    if (viewModel.passwordUiState.value.pageInfo is Either.Right) {
        viewModel.isHiddenPageLoading.value = false
        viewModel.uiState.value = UiStatePage(loading = false, pageInfo = pageInfo)
    } else {
        viewModel.hiddenPageError.value = true
    }
}
