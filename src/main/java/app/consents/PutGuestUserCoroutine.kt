/*
 * Saves the given consent ids and values through the put-guest-user use case. It sets the
 * put-consents state to loading before the call and to the returned response after it.
 */
package app.consents

class PutGuestUserCoroutine(
    private val viewModel: ConsentsDruidViewModel,
    private val consentIds: List<String>,
    private val consentValues: List<String>,
) {
    suspend operator fun invoke() {
        viewModel.putConsentsState.value = ConsentsDruidViewModel.UiStatePutConsents(loading = true)
        val putUserResponse = viewModel.putGuestUserUseCase(
            consentIds = consentIds,
            consentValues = consentValues
        )
        viewModel.putConsentsState.value =
            ConsentsDruidViewModel.UiStatePutConsents(result = putUserResponse)
    }
}
