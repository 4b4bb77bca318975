/*
 * Sends the given consent ids and values for the session user's prospect through the put-prospect
 * use case. It publishes a loading state first, then replaces it with a state that holds the
 * result.
 */
package app.consents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PutFanMeConsentsCoroutine(
    private val viewModel: ConsentsDruidViewModel,
    private val consentIds: List<String>,
    private val consentValues: List<String>,
) {
    suspend operator fun invoke() {
        viewModel.putFanMeConsentsState.value =
            ConsentsDruidViewModel.UiPutFanMeConsentsState(loading = true)
        // A missing user, prospect id or guest token becomes an empty string and is still sent.
        val contactId = viewModel.session.user?.prospectId.orEmpty()
        val token = viewModel.guestToken.orEmpty()

        // Only the use case call runs on the IO dispatcher. Both state writes happen in the
        // caller's context.
        val result = withContext(Dispatchers.IO) {
            viewModel.putProspectUseCase(
                accessToken = token,
                contactId = contactId,
                consentIds = consentIds,
                consentValues = consentValues
            )
        }

        viewModel.putFanMeConsentsState.value =
            ConsentsDruidViewModel.UiPutFanMeConsentsState(putFanMeConsents = result)
    }
}
