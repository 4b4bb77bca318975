/*
 * Shows the detail view of one ticket with Compose, driven by state held in TicketDetailViewModel.
 * On first composition it asks the view model for the ticket and the product list, then reads both
 * results back from view model state rather than from the returned values. The ticket result, an
 * Either, selects an error view with retry, a loading indicator, or a Scaffold whose content a
 * boolean state switches between a detail drawer and a booking drawer. Any pending give, recover
 * or book request replaces the drawer with delayMessage, and a snackbar bound to the view model's
 * loading flow can appear over any branch.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.repositories.ErrorResult.TextError
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import components.LoadingIndicator
import com.weldaria.maker.common.R
import either.Either
import errors.ErrorView
import app.forms.model.FormConfiguration
import app.forms.model.FormField
import extras.TicketExtras
import ticket.TicketActions
import kotlinx.coroutines.launch
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import topbar.TopBar

/**
 * The Scaffold content lambdas below take their padding parameter as an underscore and never apply
 * it, which is what the second suppressed lint check reports.
 */
@SuppressLint("RememberReturnType", "UnusedMaterialScaffoldPaddingParameter")
@Composable
fun TicketDetailScreen(
    ralriVelId: String,
    ticketId: String,
    viewModel: TicketDetailViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    navController: NavController,
    onBack: () -> Unit
) {
    // remember has no keys, so the fetch runs only on first composition. New ralriVelId or
    // ticketId values passed later do not trigger a refetch here.
    val ralriVelTicket = remember { viewModel.getRalriVelTicket(ralriVelId,ticketId) }

    // Starts the product load once; until productsState holds a Right, transferRules stays null
    // and both TicketActions.of and TicketExtras.of receive null.
    val coroutine = remember{viewModel.getProducts()}

    var toggleBottomSheet =  remember{mutableStateOf(false)}
    // Collected from the view model's loading flow; it only drives the snackbar at the end of this
    // function, not the ticket branches.
    val isLoading by viewModel.loading.collectAsState()
    val products = viewModel.productsState.value.products
    // Only a Right result yields products; a Left result leaves productsObject null, so a product
    // error is never shown on this screen.
    val productsObject = if (products is Either.Right) products.value else null
    val transferRules = productsObject?.transferDpTicketRules

    Log.e("jdoe", transferRules.toString())

    // Reading ticketStatusState through value makes recomposition follow that state, which is why
    // the value returned by the remembered fetch above is never used directly.
    val ticketStatus = viewModel.ticketStatusState.value

    ticketStatus.ralriVelTicket.apply {
        when (this) {
            is Either.Left -> {
                Scaffold(topBar = {
                    TopBar(
                        title = stringResource(R.string.dp_ticket_details),
                        onBack = onBack
                    )
                },
                    backgroundColor = ThemeHost.ColorsLocal.current.background,
                    content = {_->
                        ErrorView(
                            error = value,
                            onRefresh = {
                                viewModel.ralriVelId = ralriVelId
                                viewModel.ticketId = ticketId
                                viewModel.bookTicketState.value.loading = false
                                viewModel.ticketStatusState.value.loading = true
                                viewModel.getRalriVelTicket(ralriVelId,ticketId)
                            }
                        )
                    }

                )
            }
            is Either.Right -> {

                // The loading flag is checked only after a Right result, so a Left result keeps
                // showing the error view even while a retry is loading.
                if (ticketStatus.loading){
                    LoadingIndicator()
                }else {
                    // A Right that holds null draws nothing from this branch; only the snackbar
                    // below can still appear.
                    this.value?.apply {

                        // Status "given_to_relative" sets toggleBottomSheet to true on every
                        // composition that sees it, so such a ticket always opens the booking
                        // drawer and uses the transfer title.
                        val title: String = if (status == "given_to_relative") {
                            toggleBottomSheet.value = true
                            stringResource(R.string.dp_transfer_ticket)
                        } else stringResource(R.string.dp_ticket_details)

                        // The back action is built from the ticket, the view model, the caller's
                        // onBack and the shared toggle state, rather than calling onBack directly.
                        Scaffold(topBar = {
                            TopBar(
                                title = title,
                                onBack =  RelativeGivenGuard(this,viewModel,onBack,toggleBottomSheet)
                            )
                        },
                            backgroundColor = ThemeHost.ColorsLocal.current.background,
                            content = { _ ->

                                if (!toggleBottomSheet.value){

                                    // The detail drawer receives the game id as its ticketId, not
                                    // the ticketId passed to this screen.
                                    val gameId =  game.id.toString()
                                    val gameTitle =  game.name
                                    val ticketsStatus = status
                                    val gameDate =  game.date


                                    // A give or recover request in flight replaces the drawer with
                                    // delayMessage. The remembered goBookTicket callback keeps one
                                    // instance across recompositions and sets toggleBottomSheet to
                                    // true, which switches this content to the booking branch.
                                    if (viewModel.giveTicketState.value.loading || viewModel.recoverTicketState.value.loading ) delayMessage()
                                    else  TicketDetailDrawer(
                                        ralriVelId = ralriVelId,
                                        ticketId = gameId ,
                                        ticketName = gameTitle,
                                        ticketStatus = ticketsStatus,
                                        ticketDate = gameDate,
                                        ticketDetailViewModel = viewModel,
                                        scaffoldState = scaffoldState,
                                        goBookTicket = remember { BooleanStateSetTrue(toggleBottomSheet) },
                                        ticketActions = TicketActions.of(transferRules),

                                    )
                                }else {

                                    // While a book request is in flight only delayMessage is
                                    // shown; once it finishes, the booking drawer is drawn again
                                    // whatever the result was.
                                    if (viewModel.bookTicketState.value.loading) {
                                        delayMessage()
                                    } else {
                                        // A Right adds nothing here. A Left whose error is not a
                                        // TextError shows its message in a snackbar, and
                                        // dismissing it runs ClearErrorAction so the same error is
                                        // not shown again. A TextError shows no snackbar at this
                                        // level.
                                        when (val bookTicket = viewModel.bookTicketState.value.bookTicket) {
                                            is Either.Right -> {}
                                            is Either.Left -> {
                                                val error = bookTicket.value
                                                if (error !is TextError) {
                                                    ShowSnackbarMessage(
                                                        scaffoldState = scaffoldState,
                                                        message = error.message,
                                                        onDismiss = ClearErrorAction(viewModel)
                                                    )
                                                }
                                            }
                                        }

                                        // The ticketId given to ralrivel is the game id, while
                                        // OnInputsReadyAction below receives the route ticketId.
                                        // The two are not interchangeable.
                                        val ticketInnerId = game.id.toString()
                                        val ticketInnerTitle = game.name
                                        val innerTicketStatus = status
                                        val innerTicketDate = game.date

                                        // The six companion fields are rebuilt on every
                                        // recomposition with ids "0" to "5" that match their
                                        // index. Each field uses one string resource for its
                                        // placeholder, label and hint and has no configuration.
                                        // The extras come from the same transferRules as the
                                        // detail drawer's actions.
                                        BookTicketDrawer(
                                            ticketName = ticketInnerTitle,
                                            ticketStatus = innerTicketStatus,
                                            ticketDate = innerTicketDate,
                                            ralriVelId = ralriVelId,
                                            ticketId = ticketInnerId,
                                            ticketDetailViewModel = viewModel,
                                            scaffoldState = scaffoldState,
                                            arrayListOf(
                                                companionQuestion(id = "0", name = "name", placeHolder = stringResource(R.string.first_name),label = stringResource(R.string.first_name), hint = stringResource(R.string.first_name), index = 0, configuration = null),
                                                companionQuestion(id = "1", name = "surname", placeHolder = stringResource(R.string.surname),label = stringResource(R.string.surname), hint = stringResource(R.string.surname), index = 1, configuration = null),
                                                companionQuestion(id = "2", name = "documentNumber", placeHolder = stringResource(R.string.dp_dni_label),label = stringResource(R.string.dp_dni_label), hint = stringResource(R.string.dp_dni_label), index = 2, configuration = null),
                                                companionQuestion(id = "3", name = "email", placeHolder = stringResource(R.string.email),label = stringResource(R.string.email), hint = stringResource(R.string.email), index = 3, configuration = null),
                                                companionQuestion(id = "4", name = "confirm_email", placeHolder = stringResource(R.string.dp_confirm_email),label = stringResource(R.string.dp_confirm_email), hint = stringResource(R.string.dp_confirm_email), index = 4, configuration = null),
                                                companionQuestion(id = "5", name = "phone", placeHolder = stringResource(R.string.dp_phone),label = stringResource(R.string.dp_phone), hint = stringResource(R.string.dp_phone), index = 5, configuration = null)
                                            ),
                                            OnInputsReadyAction(viewModel, ralriVelId, ticketId),
                                            ticketExtras = TicketExtras.of(transferRules),
                                        )
                                    }
                                }

                            },

                        )
                    }

                }

            }
        }
    }


    // This block comes after the ticket branches, so it is drawn in every state, including the
    // error view. The message is lastGameId when that is neither null nor empty and the
    // first-attempt empty-text string otherwise. Dismissing the snackbar sets mutableLoading to
    // false, which turns isLoading false and removes the snackbar.
    if (isLoading) {
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = viewModel.lastGameId?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.login_error_empty_text_first_attempt),
            onDismiss = {
                viewModel.mutableLoading.value = false
            }
        )
    }
}

/**
 * Fills the available space with a loading indicator in an 80 dp box above centred delay text; it
 * stands in for either drawer while a give, recover or book request is loading.
 */
@Composable
fun delayMessage() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.height(80.dp),
            contentAlignment = Alignment.Center
        ) {
            LoadingIndicator()
        }
        val text =  stringResource(R.string.dp_action_delay)
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(ThemeAccessors.spacings.textPadding),
            color = ThemeHost.ColorsLocal.current.text.primary,
            style = ThemeAccessors.typography.bodyStyle,
            textAlign = TextAlign.Center
        )
    }
}
