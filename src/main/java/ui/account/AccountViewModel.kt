/*
 * Holds the account screen's state. Two public Compose flags track logging out and deleting the
 * account. Private holders cover loading, credential clearing and the user state, and of these
 * only the user state is exposed.
 */
package ui.account

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.consents2.LogoutUseCase
import app.repositories.ErrorResult
import app.session.Session
import app.onboarding.model.ContactInfo
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import usecase.dranolin.DeleteAccountDranoLinUseCase
import usecase.dranolin.SingleSignOutUserDranoLinUseCase

class AccountViewModel(
    session: Session,
    logoutUseCase: LogoutUseCase,
    singleSignOutUserDranoLinUseCase: SingleSignOutUserDranoLinUseCase,
    deleteAccountDranoLinUseCase: DeleteAccountDranoLinUseCase

) : ViewModel() {
    val isLoggingOut = mutableStateOf(false)
    val isDeletingAccount = mutableStateOf(false)
    private val _isLoggingOutFlow = MutableStateFlow(false)
    private val _isDeletingAccountFlow = MutableStateFlow(false)


    data class UiLoadingState(
        val loading:Boolean = false
    )

    data class UiUserState(
        val loading:Boolean = false,
        val user:Either<ErrorResult,ContactInfo?> = Either.Right(null)
    )

    data class UiClearCredentialsState(
        val clearCredentials:Either<ErrorResult,Unit?> = Either.Right(null)
    )

    private val  _isLoggingOut = mutableStateOf(UiLoadingState())
    private val  _clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    private val  _userState = mutableStateOf(UiUserState())

    /**
     * Returns the same mutable holder as _userState, not a read-only view, so callers can also
     * write to it.
     */
    val userState get() = _userState
}
