/*
 * Logs the user out through the view model, first running the Druid refresh-token deletion use
 * case when the session uses that login type, then publishing the logout result as
 * clear-credentials UI state.
 */
package ralrivel.ui

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import login.druid.ContactKeySdkListener
import app.authentication.login.LoginManager

suspend fun clearCredentials(viewModel: RalriVelViewModel) {
    if (viewModel.session.config.loginType == LoginManager.LOGIN_DRUID) {
        viewModel.deleteDruidRefreshTokenUseCase()
    }
    val result = viewModel.logoutUseCase.logout()
    viewModel.clearCredentialsState.value =
        RalriVelViewModel.UiClearCredentialsState(clearCredentials = result)
    // Reached only when the session still has a user with a non-empty uuid, which is then passed
    // as the contact key to the Marketing Cloud SDK listener.
    viewModel.session.user?.uuid?.let { contactKey ->
        if (contactKey.isNotEmpty()) {
            SFMCSdk.requestSdk(ContactKeySdkListener(contactKey, 1))
        }
    }
}
