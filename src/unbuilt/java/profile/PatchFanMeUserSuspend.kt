package profile

import app.auth.dsp.patchFanMeUserCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun patchFanMeUserSuspend(
    viewModel: ProfileViewModel,
    userId: String,
    email: String,
    displayName: String,
    public: Boolean
) {
    viewModel.patchFanMeUserState.value = ProfileViewModel.UiPatchFanMeUserState(loading = true)
    // Only the use-case call moves to the IO pool; both state writes run on the caller's
    // dispatcher.
    val serverResponse = withContext(Dispatchers.IO) {
        viewModel.patchFanMeUserUseCase.patchFanMeUserCoroutine(userId, email, displayName, public)
    }
    viewModel.patchFanMeUserState.value = ProfileViewModel.UiPatchFanMeUserState(patchMeFan = serverResponse)
}
