package app.login.dsp

import analytics.DataLayerTracker
import androidx.compose.runtime.MutableState

/**
 * Tracks the login result for the current auth info, then runs the callback when [allowReload] is set.
 */
internal class PolicyAcceptCoroutine(
    private val viewModel: LoginScreenDspViewModel,
    private val analyticsPolicy: DataLayerTracker,
    private val allowReload: MutableState<Boolean>,
    private val callback: (() -> Unit)?
) {

    fun invoke() {
        val dsp = viewModel.authInfoState.value
        viewModel.trackLoginResult(analyticsPolicy, dsp, false)

        // Tracking always happens first; the callback runs only while allowReload is true, and a
        // null callback is skipped.
        if (allowReload.value) {
            callback?.invoke()
        }
    }
}
