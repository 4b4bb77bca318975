package ralrivel.ui

import app.repositories.ErrorResult

class ItemSelectedHandler(
    private val viewModel: RalriVelViewModel
) : (ErrorResult) -> Unit {
    /**
     * The error state is always marked as an error, whatever the result holds.
     */
    override fun invoke(result: ErrorResult) {
        viewModel.errorPagedState.value = RalriVelViewModel.UiErrorPagedState(
            error = true,
            errorType = result
        )
    }
}
