/*
 * Reads the view model's authInfo as SessionData, throwing if it holds another type, and sends
 * login telemetry with the flag false.
 */
package login.druid

import analytics.DataLayerTracker
import app.onboarding.model.SessionData

class ApplyDruidStateCoroutine(
    private val vm: LoginScreenDruidViewModel,
    private val auth: DataLayerTracker
) {
    suspend operator fun invoke() {
        val session = vm.authInfo.value as SessionData
        vm.sendLoginTelemetry(auth, session, false)
    }
}
