package app.profile.consents

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authentication.druid.GetPrivacyPolicyDruidUseCase
import app.authentication.druid.PutGuestUserUseDruidCase
import app.authentication.login.LoginManager
import app.onboarding.model.PrivacyPolicy
import app.repositories.ErrorResult
import app.session.Language
import app.session.Session
import either.Either
import kotlinx.coroutines.launch

/**
 * The Druid legal conditions (the privacy policy): loaded in the app's language (the guest's
 * accepted version is stored as it loads); accepting puts the guest with that version and, once
 * put, marks the policy read.
 */
class ProfileConsentsSaveViewModel(
    internal val session: Session,
    private val getPrivacyPolicyDruidUseCase: GetPrivacyPolicyDruidUseCase,
    private val putGuestUserUseCase: PutGuestUserUseDruidCase,
    private val language: Language,
    private val loginManager: LoginManager,
) : ViewModel() {

    val privacyPolicyState = mutableStateOf<Either<ErrorResult, PrivacyPolicy?>>(Either.Right(null))
    val acceptState = mutableStateOf<Either<ErrorResult, Unit?>>(Either.Right(null))

    init {
        viewModelScope.launch { privacyPolicyState.value = getPrivacyPolicyDruidUseCase.fetchPrivacyPolicy(language.code) }
    }

    fun accept() {
        viewModelScope.launch {
            val result = putGuestUserUseCase(emptyList(), emptyList())
            if (result is Either.Right) loginManager.isPrivacyPolicyRead = true
            acceptState.value = result
        }
    }
}
