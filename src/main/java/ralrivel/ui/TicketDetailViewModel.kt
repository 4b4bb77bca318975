/*
 * Holds the Compose state for a ticket detail screen. Each public loader launches on
 * viewModelScope and passes work to a use case, directly for the ticket status and through other
 * functions for the rest. Each operation writes its result into its own MutableState. Results are
 * kept as Either values, so the screen can tell an error from data, and every state starts as
 * Right(null) until something is loaded. Loading the ticket status also reports the status text
 * through onMessage, while the flags and ids are plain vars that the screen reads and writes
 * between calls.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.Session
import app.consents2.GetProductsUseCase
import app.ralrivel.BookTicketUseCase
import app.ralrivel.GetRalriVelTicketUseCase
import app.ralrivel.GetRalriVelTicketsUseCase
import app.ralrivel.GiveTicketUseCase
import app.ralrivel.GetTicketUseCase
import app.ralrivel.RecoverTicketUseCase
import app.ralrivel.ResendEmailBookTicketUseCase
import app.localtickets.CreateLocalTicketUseCase
import app.localtickets.GetLocalTicketUseCase
import app.onboarding.model.TicketResend
import app.products.ProductList
import app.repositories.ErrorResult
import ralrivel.model.RalriVelTicketList
import ralrivel.model.TicketDetail
import ralrivel.model.TicketStatus
import either.Either
import either.fold
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The session parameter is not kept as a property; only the use cases are stored.
 */
class TicketDetailViewModel(
    session: Session,
    val getRalriVelTicketsUseCase: GetRalriVelTicketsUseCase,
    private val getRalriVelTicketUseCase: GetRalriVelTicketUseCase,
    val bookTicketUseCase: BookTicketUseCase,
    val giveTicketUseCase: GiveTicketUseCase,
    val recoverTicketUseCase: RecoverTicketUseCase,
    val resendEmailBookTicketUseCase: ResendEmailBookTicketUseCase,
    val getTicketDetailUseCase: GetTicketUseCase,
    val getLocalTicketUseCase: GetLocalTicketUseCase,
    val createLocalTicketUseCase: CreateLocalTicketUseCase,
    val getProductsUseCase: GetProductsUseCase
) : ViewModel() {

    /**
     * Each state is replaced by a new instance rather than changed in place, and that replacement
     * is what Compose observes.
     */
    val ralriVelTicketsState: MutableState<UiRalriVelTicketsState> =
        mutableStateOf(value = UiRalriVelTicketsState())

    val ticketStatusState: MutableState<UiTicketStatusState> =
        mutableStateOf(value = UiTicketStatusState())

    val bookTicketState: MutableState<UiBookTicketState> =
        mutableStateOf(value = UiBookTicketState())

    val giveTicketState: MutableState<UiGiveTicketState> =
        mutableStateOf(value = UiGiveTicketState())

    val recoverTicketState: MutableState<UiRecoverTicketState> =
        mutableStateOf(value = UiRecoverTicketState())

    val ticketDetailState: MutableState<UiTicketDetailState> =
        mutableStateOf(value = UiTicketDetailState())

    val localTicketState: MutableState<UiLocalTicketState> =
        mutableStateOf(value = UiLocalTicketState())

    val productsState: MutableState<UiProducts> =
        mutableStateOf(value = UiProducts())

    /**
     * This flow is public and mutable, so code outside the class can set it; loading is a
     * read-only view of the same flow.
     */
    val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    /**
     * _query and mutableQuery are the same flow, and query is its read-only view; all three start
     * as an empty string.
     */
    private val _query: MutableStateFlow<String> = MutableStateFlow(value = "")
    val query: StateFlow<String> = _query.asStateFlow()

    /** The confirmation asked for ("give" sells the ticket to the club, "recover" takes it back); empty when none. */
    val mutableQuery: MutableStateFlow<String> get() = _query

    /**
     * The screen sets this callback; while it is null, status messages from getRalriVelTicket are
     * dropped.
     */
    var onMessage: ((String) -> Unit)? = null

    var isFirstLoad: Boolean = false

    var isPendingDelete = false

    /** The companion form was sent with an empty field. */
    var hasEmptyFields = false

    /** Whether the companion form (given to a relative) is open; the back action closes it. */
    var showRelativeDialog = false

    var lastGameId: String? = null

    /** The pass and ticket the detail was last asked for (its retry keeps them). */
    var ralriVelId: String = ""
    var ticketId: String = ""

    /**
     * The path is built from the game id, so gameId "42" requests "tickets/42" for the given pass.
     */
    fun getRalriVelTicket(idRalriVel: String, gameId: String)  {
        viewModelScope.launch {
            // Setting loading = true with a fresh state also clears any earlier result while the
            // request runs.
            ticketStatusState.value = UiTicketStatusState(loading = true)
            val getTicketStatus: Either<ErrorResult, TicketStatus?> = getRalriVelTicketUseCase.getRalriVelTicket(ticketPath = "tickets/$gameId", passId = idRalriVel)
            // The new state has loading false by default and stores the Either as it came back,
            // error included.
            ticketStatusState.value = UiTicketStatusState(ralriVelTicket = getTicketStatus)
            // The status message follows the loaded ticket.
            getTicketStatus.fold(
                ifLeft = {
                         null
                },
                ifRight = {  ticketStatus ->
                    ticketStatus
                }
            )?.let {
                // Only a Right with a non-null status gets here; an error or a null ticket sends
                // no message.
                onMessage?.invoke(it.status)
            }
        }
    }

    /** The tickets of one of the fan's passes (GetRalriVelTicketsContinuation). */
    fun getRalriVelTickets(ralriVelId: String) {
        // launch takes this continuation object as its block, so the object has to be usable as a
        // suspend lambda on CoroutineScope.
        viewModelScope.launch(block = GetRalriVelTicketsContinuation(this, ralriVelId))
    }

    /** One ticket's download details. */
    fun getTicketDetail(ralriVelId: String, ticketId: String) {
        viewModelScope.launch { getTicketDetailCoroutine(ralriVelId, ticketId) }
    }

    /** When the ticket's e-mail was last sent again (the resend cooldown). */
    fun getLocalTicket(ticketId: Int) {
        viewModelScope.launch { getLocalTicketCoroutine(ticketId) }
    }

    /** Sends the ticket's e-mail again and records when. */
    fun resendEmail(ticketId: String, resendCode: String) {
        // Inside launch, plain this is the coroutine scope, so the qualified this is needed to
        // pass the view model.
        viewModelScope.launch { resendEmailCoroutine(this@TicketDetailViewModel, ticketId, resendCode) }
    }

    /** Transfers the ticket to the companion's e-mail. */
    fun giveTicket(ticketId: String, emailDestiny: String) {
        // This calls the three-argument giveTicket that takes the view model, not this two-string
        // method.
        viewModelScope.launch { giveTicket(this@TicketDetailViewModel, ticketId, emailDestiny) }
    }

    /** Takes a transferred ticket back. */
    fun recoverTicket(ticketId: String, ticketCode: String) {
        // This passes both the coroutine scope (this) and the view model to the helper.
        viewModelScope.launch { recoverTicketCoroutine(this, this@TicketDetailViewModel, ticketId, ticketCode) }
    }

    /** The product settings with the transfer rules. */
    fun getProducts() {
        viewModelScope.launch { getProductsCoroutine() }
    }


    /**
     * Here and in UiTicketStatusState, loading is a var. Changing it on an existing instance does
     * not notify Compose, because only the MutableState that holds the instance is observed.
     */
    data class UiBookTicketState(
        var loading: Boolean = false,
        val bookTicket: Either<ErrorResult, Any?> = Either.Right(null)
    )

    data class UiRalriVelTicketsState(
        val loading: Boolean = false,
        val ralriVelTickets: Either<ErrorResult, RalriVelTicketList?> = Either.Right(null)
    )

    data class UiGiveTicketState(
        val loading: Boolean = false,
        val giveTicket: Either<ErrorResult, Any?> = Either.Right(null)
    )

    data class UiRecoverTicketState(
        val loading: Boolean = false,
        val recoverTicket: Either<ErrorResult, Any?> = Either.Right(null)
    )

    data class UiTicketDetailState(
        val loading: Boolean = false,
        val ticket: Either<ErrorResult, TicketDetail?> = Either.Right(null)
    )
    /**
     * This state has no Either, so null is its only empty value.
     */
    data class UiLocalTicketState(
        val ticket: TicketResend? = null
    )

    data class UiTicketStatusState(
        var loading: Boolean = false,
        val ralriVelTicket: Either<ErrorResult, TicketStatus?> = Either.Right(null)
    )
    /**
     * This state has no loading flag, so Right(null) stays until a result is stored.
     */
    data class UiProducts(
        val products: Either<ErrorResult, ProductList?> = Either.Right(null)
    )
}
