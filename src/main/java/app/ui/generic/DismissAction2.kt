package app.ui.generic

// Dismisses the search bar and reloads the layouts
class DismissAction2(private val viewModel: LayoutGenericViewModel) : () -> Unit {
    override fun invoke() {
        // Clearing this hides the search top bar before the reset and reload.
        viewModel.sourceLoading.value = false
        viewModel.reset()
        viewModel.getLayouts(null)
    }
}
