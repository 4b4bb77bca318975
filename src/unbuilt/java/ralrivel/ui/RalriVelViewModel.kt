package ralrivel.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.authentication.druid.DeleteDruidRefreshTokenUseCase
import app.consents2.LogoutUseCase
import app.ralrivel.DeleteRalriVelUseCase
import app.ralrivel.RalriVelDataSourceHolder
import app.ralrivel.DownloadRalriVelUseCase
import app.ralrivel.EditRalriVelPersonalDataUseCase
import app.ralrivel.EditRalriVelUseCase
import app.ralrivel.GetCountriesDPUseCase
import app.ralrivel.GetRalriVelByIdUseCase
import app.ralrivel.GetRalriVelPersonalDataByIdUseCase
import app.ralrivel.GetStreetTypesUseCase
import app.ralrivel.NewRalriVelUseCase
import app.repositories.ErrorResult
import ralrivel.model.CountryList
import ralrivel.model.RalriVel
import ralrivel.model.RalriVelDownloadResponse
import ralrivel.model.RalriVelGeneralResponse
import ralrivel.model.RalriVelPersonalData
import ralrivel.model.StreetTypesList
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.session.Session

/**
 * Screen state for digital pass operations, one Compose state or StateFlow per operation, so each
 * screen section observes only its own result.
 */
class RalriVelViewModel(
    val session: Session,
    val getRalriVelUseCase: RalriVelDataSourceHolder,
    private val getRalriVelByIdUseCase: GetRalriVelByIdUseCase,
    private val newRalriVelUseCase: NewRalriVelUseCase,
    private val deleteRalriVelUseCase: DeleteRalriVelUseCase,
    private val editRalriVelUseCase: EditRalriVelUseCase,
    private val downloadRalriVelUseCase: DownloadRalriVelUseCase,
    private val deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase,
    private val logoutUseCase: LogoutUseCase,
    val getRalriVelPersonalDataByIdUseCase: GetRalriVelPersonalDataByIdUseCase,
    private val editRalriVelPersonalDataUseCase: EditRalriVelPersonalDataUseCase,
    private val getCountriesDPUseCase: GetCountriesDPUseCase,
    private val getStreetTypesUseCase: GetStreetTypesUseCase
) :
    ViewModel() {
    /**
     * Read once at construction, so later changes to the session account are not reflected. Empty
     * when there is no account, profile or document.
     */
    val documentNumber = mutableStateOf(session.account?.profile?.document?.number ?: "")
    /**
     * A missing account or status counts as no access.
     */
    val hasAccess = mutableStateOf(session.account?.profile?.status?.enabled ?: false)
    val errorPagedState = mutableStateOf(UiErrorPagedState())
    val ralriVelState = mutableStateOf(UiRalriVelState())
    val newRalriVelState = mutableStateOf(UiNewRalriVelState())
    val deleteRalriVelState = mutableStateOf(UiDeleteRalriVelState())
    val editRalriVelState = mutableStateOf(UiEditRalriVelState())
    val downloadRalriVelState = mutableStateOf(UiDownloadRalriVelState())
    val clearCredentialsState = mutableStateOf(UiClearCredentialsState())
    val personalDataState = mutableStateOf(UiRalriVelPersonalDataState())
    val editPersonalDataState = mutableStateOf(UiEditRalriVelPersonalDataState())

    val countriesDpState = mutableStateOf(UiCountriesDPState())
    val streetTypesState = mutableStateOf(UiStreetTypesState())


    fun getRalriVel(idRalriVel: String) {
        viewModelScope.launch {
            // Loading is shown first, then the whole state is replaced once the use case returns,
            // which also clears any previous pass or error.
            ralriVelState.value = UiRalriVelState(loading = true)
            ralriVelState.value = UiRalriVelState(
                loading = false,
                ralriVel = getRalriVelByIdUseCase(idRalriVel)
            )
        }
    }

    /**
     * Right(null) is the starting value before any delete result, kept apart from a Left error.
     */
    data class UiDeleteRalriVelState(
        val deleteRalriVel: Either<ErrorResult, Any?> = Either.Right(null)
    )

    /**
     * Empty list with count 0 until countries are loaded, so the UI can render before any result.
     */
    data class UiCountriesDPState(
        val loading: Boolean = false,
        val countriesDP: CountryList = CountryList(0, emptyList())
    )

    data class UiStreetTypesState(
        val loading: Boolean = false,
        val streetTypes: StreetTypesList = StreetTypesList(0, emptyList())
    )


    data class UiEditRalriVelState(
        val editRalriVel: Either<ErrorResult, Boolean?> = Either.Right(null)
    )


    data class UiDownloadRalriVelState(
        val loading: Boolean = false,
        val downloadRalriVel: Either<ErrorResult, RalriVelDownloadResponse?> = Either.Right(
            null
        )
    )

    /**
     * The placeholder errorType only matters when error is true; it avoids a nullable field.
     */
    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType: ErrorResult = ErrorResult.MessageAndIndexError("Unknown", 0)
    )


    /**
     * Right(null) means no pass has been fetched yet, as opposed to a Left failure.
     */
    data class UiRalriVelState(
        val loading: Boolean = false,
        val ralriVel: Either<ErrorResult, RalriVel?> = Either.Right(null)
    )

    data class UiNewRalriVelState(
        val newRalriVel: Either<ErrorResult, RalriVelGeneralResponse?> = Either.Right(null)
    )

    data class UiRalriVelPersonalDataState(
        val loading: Boolean = false,
        val ralriVelPersonalData: Either<ErrorResult, RalriVelPersonalData?> = Either.Right(
            null
        )
    )

    data class UiEditRalriVelPersonalDataState(
        val editRalriVelPersonalData: Either<ErrorResult, Boolean?> = Either.Right(null)
    )

    data class UiClearCredentialsState(
        val clearCredentials: Either<ErrorResult, Unit?> = Either.Right(null)
    )

    /**
     * Loading flags stay private and mutable here; screens get read-only StateFlows and cannot
     * change them.
     */
    private val _deleteLoading = MutableStateFlow(false)
    val deleteLoading = _deleteLoading.asStateFlow()

    private val _downloadLoading = MutableStateFlow(false)
    val downloadLoading = _downloadLoading.asStateFlow()

    private val _editLoading = MutableStateFlow(false)
    val editLoading = _editLoading.asStateFlow()

    /**
     * No street type is chosen at start.
     */
    private val _streetType = MutableStateFlow("")
    val selectedStreetType = _streetType.asStateFlow()

    private val _saveLoading = MutableStateFlow(false)
    val saveLoading = _saveLoading.asStateFlow()

    private val _logoutLoading = MutableStateFlow(false)
    val logoutLoading = _logoutLoading.asStateFlow()

}
