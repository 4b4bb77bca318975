/*
 * Adapts the view model to a Boolean callback by forwarding the argument to updatePushEnabled.
 */
package app.ui

class SettingsOpenCallback(private val viewModel: AppViewModel) :
    (Boolean) -> Unit {
    override fun invoke(isSettingsOpen: Boolean) = viewModel.updatePushEnabled(isSettingsOpen)
}
