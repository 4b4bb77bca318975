/*
 * Puts the guest user's granted and denied consent ids, first setting putConsentsState to loading
 * and then replacing it with the use case's result.
 */
package consents

internal class PutGuestUserSuspendLambda(
  private val viewModel : ConsentsDspViewModel,
  private val grantedIds : List<String>,
  private val deniedIds : List<String>,
) {

  suspend fun invokeSuspend() {
    viewModel.putConsentsState.value = ConsentsDspViewModel.UiStatePutConsents(loading = true)

    val result = viewModel.putGuestUserUseCase(grantedIds, deniedIds)

    viewModel.putConsentsState.value = ConsentsDspViewModel.UiStatePutConsents(
      result = result
    )
  }
}
