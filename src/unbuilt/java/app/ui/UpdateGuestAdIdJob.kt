/*
 * Clears the guest session held by the view model's login flow.
 */
package app.ui

class UpdateGuestAdIdJob(
    private val viewModel: AppViewModel
) {

    suspend fun updateGuestAdId() {
        viewModel.loginFlow.guestSession().clearSession()
    }

}
