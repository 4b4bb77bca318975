/*
 * Reloads the layouts with null and leaves the initialized flag untouched.
 */
package app.ui.generic

class RefreshAction(private val viewModel: LayoutGenericViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.getLayouts(null)
    }
}
