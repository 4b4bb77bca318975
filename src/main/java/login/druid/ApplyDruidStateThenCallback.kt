/*
 * Casts authInfo to SessionData and sends login telemetry with the flag true, then runs the
 * optional callback once telemetry returns; a null callback is skipped.
 */
package login.druid

import analytics.DataLayerTracker
import app.onboarding.model.SessionData

class ApplyDruidStateThenCallback(
    private val vm: LoginScreenDruidViewModel,
    private val auth: DataLayerTracker,
    private val callback: (() -> Unit)?
) {
    suspend operator fun invoke() {
        val session = vm.authInfo.value as SessionData
        vm.sendLoginTelemetry(auth, session, true)
        callback?.invoke()
    }
}
