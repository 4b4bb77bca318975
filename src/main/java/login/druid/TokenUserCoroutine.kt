/*
 * Exchanges a token for a prospect session on the IO dispatcher and publishes loading and result
 * states around the call. A successful non-null session is handed to prospectsCoroutine in a
 * separate launch.
 */
package login.druid

import androidx.lifecycle.viewModelScope
import app.onboarding.model.SessionData
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun tokenUserCoroutine(viewModel: LoginScreenDruidViewModel,token: String) {
    viewModel.authState.value = LoginScreenDruidViewModel.UiAuthState(loading = true)
    val auth = withContext(Dispatchers.IO) {
        viewModel.getTokenProspectUserUseCase(token)
    }
    if (auth is Either.Right<*>) {
        val sessionData = auth.value as SessionData?
        sessionData?.let { prospect ->
            viewModel.viewModelScope.launch {
                // Launched rather than awaited, so the auth result state below is set before
                // prospect processing finishes.
                prospectsCoroutine(viewModel, prospect)
            }
        }
    } else if (auth is Either.Left<*>) {
        auth.value as ErrorResult
    }
    viewModel.authState.value = LoginScreenDruidViewModel.UiAuthState(auth = auth)
}
