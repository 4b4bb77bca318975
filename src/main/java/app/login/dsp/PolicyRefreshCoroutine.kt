package app.login.dsp

import analytics.DataLayerTracker

/**
 * Tracks the login result for the current auth info.
 */
internal class PolicyRefreshCoroutine(
    private val viewModel: LoginScreenDspViewModel,
    private val analyticsPolicy: DataLayerTracker
) {

    fun invoke() {
        val dsp = viewModel.authInfoState.value
        // Passes false like PolicyAcceptCoroutine, but never runs a callback afterwards.
        viewModel.trackLoginResult(analyticsPolicy, dsp, false)
    }
}
