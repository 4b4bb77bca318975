/*
 * Same steps as ApplyDruidStateCoroutine: authInfo is cast to SessionData, then sendLoginTelemetry
 * runs with the flag false.
 */
package login.druid

import analytics.DataLayerTracker
import app.onboarding.model.SessionData

class ApplyDruidStateCoroutineAlt(
    private val vm: LoginScreenDruidViewModel,
    private val auth: DataLayerTracker
) {
    suspend operator fun invoke() {
        val session = vm.authInfo.value as SessionData
        vm.sendLoginTelemetry(auth, session, false)
    }
}
