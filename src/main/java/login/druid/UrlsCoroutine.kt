package login.druid

import androidx.lifecycle.viewModelScope
import either.Either
import kotlinx.coroutines.launch

suspend fun urlsCoroutine(viewModel: LoginScreenDruidViewModel) {
    // Missing session data gives an empty guestId, which is still passed to fetchProfile.
    val guestId = viewModel.session.sessionData?.accessToken ?: ""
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
