package login.druid

import androidx.lifecycle.viewModelScope
import app.authentication.druid.ConvertFanToProspectSuspend
import app.authentication.druid.GetDruidFanMeUserSuspend
import app.notifications.usecase.PostAssociateGuestFanCoroutine
import app.onboarding.model.SessionData
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import either.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stores the prospect first. Conversion and the fan lookup run only when its guestId is non-empty.
 */
suspend fun prospectsCoroutine(viewModel: LoginScreenDruidViewModel, prospect: SessionData) {
    viewModel.authInfo.value = prospect
    val guestId = viewModel.authInfo.value.guestId
    if (guestId.isNotEmpty()) {
        viewModel.fanUserState.value = LoginScreenDruidViewModel.UiStateFanUser(loading = true)

        // A missing session token is sent as an empty string.
        val token = viewModel.session.token?.accessToken ?: ""
        val auth: Either<*, *> = withContext(Dispatchers.IO) {
            ConvertFanToProspectSuspend(
                viewModel.convertFanToProspectUseCase,
                guestId,
                token
            )
        }
        // Stays Right(null) when conversion fails, so fanUserState still receives a value.
        var druidFanMeUser: Either<*, *> = Either.Right(null)

        if (auth is Either.Right<*>) {
                druidFanMeUser = withContext(Dispatchers.IO) {
                    GetDruidFanMeUserSuspend(
                        viewModel.getDruidFanMeUserUseCase,
                        guestId,
                        auth.value as String
                    )
                }
                val fanMeResult = druidFanMeUser
                if (fanMeResult is Either.Right<*>) {
                    if (fanMeResult.value != null) {
                        SFMCSdk.requestSdk(ContactKeySdkListener(auth.value as String))
                        // checkNotNull throws IllegalStateException if the session token is null
                        // at this point.
                        val accessToken = checkNotNull(viewModel.session.token?.accessToken)
                        withContext(Dispatchers.IO) {
                            PostAssociateGuestFanCoroutine(
                                viewModel.postAssociateGuestFanUseCase,
                                accessToken,
                                auth.value as String
                            )
                        }
                        if (viewModel.session.config.garminEnabled) {
                            // Launched in its own coroutine, so fetching the URLs does not delay
                            // the state updates below.
                            viewModel.viewModelScope.launch {
                                urlsCoroutine(viewModel)
                            }
                        }
                    }
                } else if (fanMeResult is Either.Left<*>) {
                    // A failed fan lookup sets authInfoFlow, the same as a failed conversion.
                    viewModel.authInfoFlow.value = true
                }
        } else if (auth is Either.Left<*>) {
            viewModel.authInfoFlow.value = true
        }
        // Both states are published on success and on failure, after all the awaited calls finish.
        viewModel.convertFanToProspectState.value = LoginScreenDruidViewModel.UiStateConvertFanToProspects(auth)
        viewModel.fanUserState.value = LoginScreenDruidViewModel.UiStateFanUser(fanUser = druidFanMeUser)
    }
}
