/*
 * Holds the Compose state for the pass screens: loading, creating, editing, deleting and
 * downloading a pass, the subscriber's personal data, the country and street type lookups, and
 * signing out. Each public action launches a coroutine in viewModelScope, so work is cancelled
 * when the view model is cleared. Most actions pass this view model to a helper. Results sit in
 * mutableStateOf holders, each replaced as a whole immutable data class, while loading flags are
 * StateFlows whose writable side is internal.
 */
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
import ralrivel.model.CountriesDP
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
 * The private getRalriVelByIdUseCase is reachable only inside this class, so only getRalriVel uses
 * it; the internal use cases can also be read by helpers in the module that receive this view
 * model.
 */
class RalriVelViewModel(
    val session: Session,
    val getRalriVelUseCase: RalriVelDataSourceHolder,
    private val getRalriVelByIdUseCase: GetRalriVelByIdUseCase,
    internal val newRalriVelUseCase: NewRalriVelUseCase,
    internal val deleteRalriVelUseCase: DeleteRalriVelUseCase,
    internal val editRalriVelUseCase: EditRalriVelUseCase,
    internal val downloadRalriVelUseCase: DownloadRalriVelUseCase,
    internal val deleteDruidRefreshTokenUseCase: DeleteDruidRefreshTokenUseCase,
    internal val logoutUseCase: LogoutUseCase,
    val getRalriVelPersonalDataByIdUseCase: GetRalriVelPersonalDataByIdUseCase,
    internal val editRalriVelPersonalDataUseCase: EditRalriVelPersonalDataUseCase,
    internal val getCountriesDPUseCase: GetCountriesDPUseCase,
    internal val getStreetTypesUseCase: GetStreetTypesUseCase
) :
    ViewModel() {
    /**
     * Read once at construction: a signed-in fan has access, a guest has none.
     */
    val hasAccess = mutableStateOf(session.user != null)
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


    /**
     * Two writes in order: first a loading state so the screen can show progress, then a fresh
     * state with loading false and the Either result, which replaces the previous pass as a whole.
     */
    fun getRalriVel(idRalriVel: String) {
        viewModelScope.launch {
            ralriVelState.value = UiRalriVelState(loading = true)
            ralriVelState.value = UiRalriVelState(
                loading = false,
                ralriVel = getRalriVelByIdUseCase.getRalriVelById(idRalriVel)
            )
        }
    }

    /** Creates a pass; the result lands in newRalriVelState. */
    fun saveRalriVel(name: String, documentNumber: String, number: String, pin: String) {
        // The helper is built with this view model and the four values, then run through its
        // invoke operator. Each call starts its own launch, so two quick calls run two saves side
        // by side.
        viewModelScope.launch { NewRalriVelCoroutine(this@RalriVelViewModel, name, documentNumber, number, pin)() }
    }

    /** Edits a pass; the result lands in editRalriVelState. */
    fun editRalriVel(idRalriVel: String, name: String, documentNumber: String, number: String, pin: String) {
        // Unlike its neighbours, this helper is called without passing this view model explicitly.
        viewModelScope.launch { editRalriVelCoroutine(idRalriVel, name, documentNumber, number, pin) }
    }

    /** Deletes a pass; the result lands in deleteRalriVelState. */
    fun deleteRalriVel(idRalriVel: String) {
        // This resolves to the two-argument deleteRalriVel, not to this one-argument method, so it
        // does not recurse.
        viewModelScope.launch { deleteRalriVel(this@RalriVelViewModel, idRalriVel) }
    }

    /** Fetches the pass's download link into downloadRalriVelState. */
    fun downloadRalriVel(idRalriVel: String) {
        // The helper is constructed, then its invokeSuspend runs inside the launched coroutine.
        viewModelScope.launch { DownloadRalriVelSuspend(this@RalriVelViewModel, idRalriVel).invokeSuspend() }
    }

    /** Loads the subscriber data of a pass into personalDataState. */
    fun getPersonalData(idRalriVel: String) {
        viewModelScope.launch { GetPersonalDataCoroutine(this@RalriVelViewModel, idRalriVel)() }
    }

    /**
     * Saves the subscriber data of a pass, the twelve fields in RalriVelPersonalData's order; the
     * result lands in editPersonalDataState.
     */
    fun editPersonalData(idRalriVel: String, personalData: List<String>) {
        viewModelScope.launch {
            // No loading state is set before the call. The list goes to the use case unchanged,
            // and the whole state is replaced by the Either it returns.
            editPersonalDataState.value = UiEditRalriVelPersonalDataState(editRalriVelPersonalDataUseCase(idRalriVel, personalData))
        }
    }

    /**
     * Both lookup loaders take no argument; their helpers receive only this view model.
     */
    fun getCountries() {
        viewModelScope.launch { GetCountriesCoroutine(this@RalriVelViewModel)() }
    }

    fun getStreetTypes() {
        viewModelScope.launch { GetStreetTypesCoroutine(this@RalriVelViewModel)() }
    }

    /** Signs the fan out; the result lands in clearCredentialsState. */
    fun clearCredentials() {
        // As in deleteRalriVel, this calls the one-argument clearCredentials overload, not this
        // method.
        viewModelScope.launch { clearCredentials(this@RalriVelViewModel) }
    }

    /**
     * Right(null) is the idle value in this and the other result states: neither an error nor a
     * result yet.
     */
    data class UiDeleteRalriVelState(
        val deleteRalriVel: Either<ErrorResult, Any?> = Either.Right(null)
    )

    /**
     * The default is an empty lookup built as CountriesDP(0, emptyList()), so the screen has a
     * value before any load.
     */
    data class UiCountriesDPState(
        val loading: Boolean = false,
        val countriesDP: CountriesDP = CountriesDP(0, emptyList())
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
     * While error is false, errorType holds the placeholder MessageAndIndexError("Unknown", 0).
     */
    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType: ErrorResult = ErrorResult.MessageAndIndexError("Unknown", 0)
    )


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
     * Loading flags: the screens set the mutable ones and collect the read-only StateFlows.
     */
    internal val mutableDeleteLoading = MutableStateFlow(false)
    /**
     * asStateFlow gives collectors a read-only view, so only code that reaches the internal
     * mutable flow can change the flag.
     */
    val deleteLoading = mutableDeleteLoading.asStateFlow()

    internal val mutableDownloadLoading = MutableStateFlow(false)
    val downloadLoading = mutableDownloadLoading.asStateFlow()

    internal val mutableEditLoading = MutableStateFlow(false)
    val editLoading = mutableEditLoading.asStateFlow()

    /**
     * It starts as an empty string until a street type is written.
     */
    internal val mutableSelectedStreetType = MutableStateFlow("")
    val selectedStreetType = mutableSelectedStreetType.asStateFlow()

    internal val mutableSaveLoading = MutableStateFlow(false)
    val saveLoading = mutableSaveLoading.asStateFlow()

    /** A failed download's message and whether its snackbar shows (RalriVelElement writes them). */
    val errorMessage = MutableStateFlow("")
    /**
     * Unlike the flags around them, errorMessage and showErrorDialog are public MutableStateFlows
     * with no read-only view.
     */
    val showErrorDialog = MutableStateFlow(false)

    internal val mutableLogoutLoading = MutableStateFlow(false)
    val logoutLoading = mutableLogoutLoading.asStateFlow()

}
