/*
 * Saves a prospect session, then uses its access token to convert the fan to a prospect and fetch
 * the fan's profile on the IO dispatcher. When both succeed with a contact, it passes the fan id
 * to the marketing SDK, associates the guest with the fan, and may launch URL loading. A failed
 * step sets authInfoFlow instead.
 */
package login.druid

import androidx.lifecycle.viewModelScope
import app.authentication.druid.convertFanToProspect
import app.authentication.druid.getDruidFanMeUser
import app.notifications.usecase.PostAssociateGuestFanCoroutine
import app.onboarding.model.SessionData
import app.onboarding.model.ContactInfo
import app.repositories.ErrorResult
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun prospectsCoroutine(viewModel: LoginScreenDruidViewModel, prospect: SessionData) {
    // This is stored first because the access token below and urlsCoroutine both read it back from
    // authInfo.
    viewModel.authInfo.value = prospect
    val guestId = viewModel.authInfo.value.accessToken
    // An empty access token skips the whole flow and leaves all UI states untouched.
    if (guestId.isNotEmpty()) {
        viewModel.fanUserState.value = LoginScreenDruidViewModel.UiStateFanUser(loading = true)

        // A session without a guest sends an empty guest id.
        val token = viewModel.session.guest?.uuid ?: ""
        val auth = withContext(Dispatchers.IO) {
            convertFanToProspect(
                viewModel.convertFanToProspectUseCase,
                guestId,
                token
            )
        }
        // Defaults to Right(null), so a failed conversion still publishes a fan state that has no
        // contact.
        var druidFanMeUser: Either<ErrorResult, ContactInfo?> = Either.Right(null)

        // The Right value, cast to String, is the fan id for every later call.
        if (auth is Either.Right<*>) {
                druidFanMeUser = withContext(Dispatchers.IO) {
                    getDruidFanMeUser(
                        viewModel.getDruidFanMeUserUseCase,
                        guestId,
                        auth.value as String
                    )
                }
                val fanMeResult = druidFanMeUser
                // A Right with a null contact does nothing further and sets no error flag.
                if (fanMeResult is Either.Right<*>) {
                    if (fanMeResult.value != null) {
                        SFMCSdk.requestSdk(ContactKeySdkListener(auth.value as String, 0))
                        // A session without a guest sends an empty guest id here as well.
                        val accessToken = viewModel.session.guest?.uuid ?: ""
                        withContext(Dispatchers.IO) {
                            PostAssociateGuestFanCoroutine(
                                viewModel.postAssociateGuestFanUseCase,
                                accessToken,
                                auth.value as String
                            )()
                        }
                        if (viewModel.session.config.useDruid) {
                            // URL loading is launched but not awaited, so the states below can be
                            // published before it finishes.
                            viewModel.viewModelScope.launch {
                                urlsCoroutine(viewModel)
                            }
                        }
                    }
                } else if (fanMeResult is Either.Left<*>) {
                    viewModel.authInfoFlow.value = true
                }
        } else if (auth is Either.Left<*>) {
            viewModel.authInfoFlow.value = true
        }
        viewModel.convertFanToProspectState.value = LoginScreenDruidViewModel.UiStateConvertFanToProspects(auth)
        viewModel.fanUserState.value = LoginScreenDruidViewModel.UiStateFanUser(fanUser = druidFanMeUser)
    }
}
