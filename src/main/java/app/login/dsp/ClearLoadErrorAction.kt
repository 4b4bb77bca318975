/*
 * Callback that resets the view model's loginFlow flag to false.
 */
package app.login.dsp

internal class ClearLoadErrorAction(private val loadError: LoginScreenDspViewModel) : () -> Unit {
    override fun invoke() {
        loadError.loginFlow.value = false
    }
}
