package consents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PutFanMeConsentsSuspendLambda(
  private val viewModel : ConsentsDspViewModel,
  private val grantedIds : List<String>,
  private val deniedIds : List<String>,
) {

  suspend fun invokeSuspend() {
    viewModel.putFanMeConsentsState.value =
      ConsentsDspViewModel.UiPutFanMeConsentsState(loading = true)

    // The fan's consents are put with the session's access token; a missing one is sent as an
    // empty string, so the request is still made.
    val userGuid = viewModel.session.sessionData?.accessToken.orEmpty()

    // Only the use case call runs on the IO dispatcher. State writes stay on the caller's context.
    val result = withContext(Dispatchers.IO) {
      viewModel.putFanMeConsentsUseCase(userGuid, grantedIds, deniedIds)
    }

    // The new state has no loading flag, so the loading state is cleared.
    viewModel.putFanMeConsentsState.value =
      ConsentsDspViewModel.UiPutFanMeConsentsState(
        putFanMeConsents = result
      )
  }
}
