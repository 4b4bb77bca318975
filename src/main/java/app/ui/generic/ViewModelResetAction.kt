/*
 * Loads the page without resetting first, then sets pageLoaded to true.
 */
package app.ui.generic

class ViewModelResetAction(private val viewModel: GenericScreenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadPage()
        viewModel.pageLoaded = true
    }
}
