package app.ui.generic

// Reloads the layouts and marks the screen as initialized
class ConfirmAction(private val viewModel: LayoutGenericViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.getLayouts(null)
        // Once set, the layout screen no longer shows its refresh loader.
        viewModel.isInitialized = true
    }
}
