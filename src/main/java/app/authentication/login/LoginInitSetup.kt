/*
 * Runs startup setup on the LoginManager in a fixed order. It sets the language and waits for it,
 * then loads the ISO code, environment, config and brandings. Last, it passes finishedState to the
 * current login flow's initialSetup and returns that flow's result.
 */
package app.authentication.login

import android.content.Context
import app.session.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow

class LoginInitSetup(
    private val manager: LoginManager,
    private val session: Session,
    private val firstTimeState: MutableStateFlow<Boolean>,
    private val finishedState: MutableStateFlow<Boolean>,
    private val context: Context,
    private val readyState: MutableStateFlow<Boolean>,
    private val language: String,
    private val region: String
) {

    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The Deferred is stored on the manager before it is awaited, so manager.languageRequests
        // holds it while setLanguage runs. If setLanguage fails, the await rethrows the failure
        // and invoke stops before any later step.
        manager.languageRequests = scope.async {
            manager.setLanguage(context, readyState, language, region)
        }

        // the language has to be set before the remaining setup steps run
        manager.languageRequests?.await()

        manager.fetchIsoCode(manager.isoCodeUseCase)
        manager.loadEnvironment(manager.environmentUseCase)
        manager.loadConfig(manager.configUseCase)
        manager.loadBrandings(
            manager.brandingsUseCase,
            manager.brandStylesUseCase,
            manager.brandingCallback,
            firstTimeState
        )
        return manager.currentFlow()
            .initialSetup(finishedState)
    }

}
