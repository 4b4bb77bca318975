/*
 * Resets the view model, then loads the page again from that reset state.
 */
package app.ui.generic

class ViewModelRefreshAction(private val viewModel: GenericScreenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.reset()
        viewModel.loadPage()
    }
}
