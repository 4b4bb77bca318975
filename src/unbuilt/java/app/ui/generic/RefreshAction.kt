package app.ui.generic

/**
 * Reloads layouts with a null argument, the same call made on first composition.
 */
class RefreshAction(private val viewModel: GenericViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadLayouts(null)
    }
}
