package login.druid

import androidx.lifecycle.viewModelScope
import either.Either
import kotlinx.coroutines.launch

suspend fun urlsCoroutine(viewModel: LoginScreenDruidViewModel) {
    // The login's own tokens (prospectsCoroutine stores them in authInfo): the session's are
    // loaded only at the app's start, so right after a login they are still missing.
    val guestId = viewModel.authInfo.value.accessToken
    when(val profile = viewModel.getProfileDruidDspUseCase.fetchProfile(userId = guestId)){
        is Either.Right<*> -> {
                // The privacy check runs in a new coroutine. A failure sets authInfoFlow instead.
                viewModel.viewModelScope.launch {
                    viewModel.getIsPrivacyPolicyRead()
                }
        }
        is Either.Left<*> -> {
            viewModel.authInfoFlow.value = true
        }
    }
}
