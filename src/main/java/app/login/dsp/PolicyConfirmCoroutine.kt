package app.login.dsp

import analytics.DataLayerTracker

/**
 * Tracks a confirmed login result for the current auth info, then runs the callback.
 */
internal class PolicyConfirmCoroutine(
    private val viewModel: LoginScreenDspViewModel,
    private val analyticsPolicy: DataLayerTracker,
    private val callback: (() -> Unit)?
) {

    fun invoke() {
        val dsp = viewModel.authInfoState.value
        // true marks a confirmed result; tracking precedes the callback, which always runs unless
        // null.
        viewModel.trackLoginResult(analyticsPolicy, dsp, true)
        callback?.invoke()
    }
}
