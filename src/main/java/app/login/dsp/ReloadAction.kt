/*
 * Callback that clears the view model's stored credentials when invoked.
 */
package app.login.dsp

internal class ReloadAction(private val viewModel: LoginScreenDspViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearCredentials()
    }
}
