/*
 * Sends login telemetry marked unsuccessful, using the view model's current auth info, then may
 * run a completion callback.
 */
package login.druid

import analytics.DataLayerTracker
import androidx.compose.runtime.MutableState

internal suspend fun loginResultEffect(
    viewModel: LoginScreenDruidViewModel,
    dataLayerTracker: DataLayerTracker,
    showProgress: MutableState<Boolean>,
    onDone: (() -> Unit)?
){
        viewModel.sendLoginTelemetry(
            telemetry = dataLayerTracker,
            authInfo = viewModel.authInfo.value,
            success = false
        )
        // The callback runs only while progress is shown, and a null callback is skipped.
        if (showProgress.value) {
            onDone?.invoke()
        }
}
