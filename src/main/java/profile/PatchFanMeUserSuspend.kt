/*
 * Runs the profile name update on the IO dispatcher, setting a loading state before the call and
 * replacing it with the server response afterwards.
 */
package profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun patchFanMeUserSuspend(
    viewModel: ProfileViewModel,
    userId: String,
    name: String,
    surname: String,
    noSendDataToThirds: Boolean
) {
    viewModel.patchFanMeUserState.value = ProfileViewModel.UiPatchFanMeUserState(loading = true)
    val serverResponse = withContext(Dispatchers.IO) {
        viewModel.patchFanMeUserUseCase(userId, name, surname, noSendDataToThirds)
    }
    viewModel.patchFanMeUserState.value = ProfileViewModel.UiPatchFanMeUserState(patchMeFan = serverResponse)
}
