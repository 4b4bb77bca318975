/*
 * Adapts the view model to a Boolean callback by forwarding the argument to updatePushEnabled.
 */
package app.ui

class FirstTimeAppCallback(private val viewModel: AppViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isFirstTimeApp: Boolean) = viewModel.updatePushEnabled(isFirstTimeApp)
}
