package app.ui.generic

// Reloads the layouts and marks the screen as initialized
class ConfirmAction(private val viewModel: GenericViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadLayouts(null)
        // Once set, the layout screen no longer shows its refresh loader.
        viewModel.isInitialized = true
    }
}
