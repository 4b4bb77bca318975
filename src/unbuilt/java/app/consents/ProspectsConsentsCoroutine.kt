/*
 * Loads the prospect consents for the session's contact into the fan-me consents state, marking it
 * as loading first. Missing contact info or a missing id is passed as an empty string.
 */
package app.consents

class ProspectsConsentsCoroutine(
    private val viewModel: ConsentsDruidViewModel,
) {
    suspend operator fun invoke() {
        viewModel.fanMeConsentsState.value = ConsentsDruidViewModel.FanMeConsentDruid(isLoading = true)
        val contactInfo = viewModel.session.contactInfo
        val contactId = contactInfo?.id.orEmpty()
        val fanMeConsents = viewModel.prospectConsentsUseCase(contactId)
        viewModel.fanMeConsentsState.value =
            ConsentsDruidViewModel.FanMeConsentDruid(fanMeConsents = fanMeConsents)
    }
}
