/*
 * A no-argument retry callback that asks the view model to load ralriVelId again.
 */
package ralrivel.ui

class SubmitAction(val viewModel: RalriVelViewModel, val ralriVelId: String) : () -> Unit {
    override fun invoke() {
        viewModel.getRalriVel(ralriVelId)
    }
}
