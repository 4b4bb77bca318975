/*
 * Renders a ticket's detail drawer in Compose: a scrolling upper area shows the current status, an
 * info card about the allowed actions and the event name and date, and a pinned lower area holds
 * action buttons chosen from the ticket status and the enabled flags in TicketActions. The sell
 * and recover buttons write "give" or "recover" into the view model's mutableQuery.
 * DisplayDialogConfirm collects query, shows a ConfirmDialog while it is non-empty and, on
 * confirm, calls giveTicket or recoverTicket and then clears it. The drawer installs a
 * StatusSetter as the view model's onMessage so the view model can replace the status shown at the
 * top, and it shows result snackbars once operationDone is set. The transfer button skips the
 * dialog and navigates through goBookTicket.
 */
package ralrivel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.components.buttons.ButtonSizing
import com.weldaria.maker.common.R
import components.ActionButton
import components.ConfirmDialog
import components.InfoCard
import components.StatusText
import kotlinx.coroutines.launch
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import ticket.TicketActions
import ticket.TicketState
import app.theme.ThemeAccessors

/**
 * The info cards and the buttons both come from the two flags computed below. A null
 * ticketActions, or a null or disabled action, counts as not allowed, so with no actions only the
 * status, the event details and the hidden dialog are composed.
 */
@Composable
fun TicketDetailDrawer(
    ralriVelId: String,
    ticketId: String,
    ticketName: String,
    ticketStatus: String,
    ticketDate: String,
    ticketDetailViewModel: TicketDetailViewModel,
    scaffoldState: ScaffoldState,
    goBookTicket: () -> Unit,
    ticketActions: TicketActions?,
) {
    // Seeded once from ticketStatus and kept across recompositions, so later ticketStatus
    // arguments do not reset it; only the StatusSetter installed below writes to it. The top area
    // follows this state, while the button area further down keeps branching on the ticketStatus
    // parameter.
    val currentTicketStatus = remember { mutableStateOf(ticketStatus) }
    // Starts false so no snackbar is shown on entry; only the second LaunchedEffect sets it to
    // true, and nothing in this function sets it back.
    val operationDone = remember { mutableStateOf(false) }
    // Comparing with true turns a null anywhere in the chain into false: ticketActions null gives
    // false, and giveAction.enabled true gives true.
    val shouldAllowToGive = ticketActions?.giveAction?.enabled == true
    val shouldAllowToRecover = ticketActions?.recoverAction?.enabled == true

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // weight(1f) gives this column the height left over after the button column, and it
        // scrolls when its content is taller, so the buttons stay at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            DisplayTicketStatus(currentTicketStatus = currentTicketStatus.value)

            // For "available" the card appears only if at least one action is allowed; with give
            // true and recover false it shows the transfer text alone.
            if ((shouldAllowToRecover || shouldAllowToGive) && currentTicketStatus.value == "available") {
                DisplayTicketInfo(shouldAllowToRecover, shouldAllowToGive)
            }

            // This status check and the one above cannot both match, so at most one card is shown.
            // Give is passed as false, so this card shows only the sales information and the club
            // sale warning even when the give flag is set.
            if (shouldAllowToRecover && (currentTicketStatus.value == "sold_by_club" || currentTicketStatus.value == "transferred_to_club")) {
                DisplayTicketInfo(shouldAllowToRecover, false)
            }

            DisplayTicketDetail(ticketName, ticketDate)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeAccessors.colors.surface),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Divider(
                color = ThemeAccessors.colors.divider,
            )


            // For "sold_by_club" no buttons are shown at all, and the sold message appears only
            // when recover is allowed.
            if (ticketStatus == "sold_by_club") {
                DisplaySoldMessage(
                    ticketStatus = ticketStatus,
                    isClubOwned = shouldAllowToRecover,
                )
            } else {
                // "available" gets a transfer button (if give is allowed) and a sell button (if
                // recover is allowed); every other status except "sold_by_club" falls to the else
                // branch, which can only offer recover.
                if (ticketStatus == "available") {
                    Spacer(modifier = Modifier.padding(top = 16.dp))
                    if (shouldAllowToGive) {
                        DisplayButton(
                            buttonText = stringResource(R.string.dp_transfer_ticket),
                            enabled = true
                        ) {
                            // isFirstLoad is also the key of the second LaunchedEffect below,
                            // which sets operationDone only while the flag is true.
                            ticketDetailViewModel.isFirstLoad = false
                            goBookTicket()
                        }
                    }

                    Spacer(modifier = Modifier.padding(top = 8.dp))

                    if (shouldAllowToRecover) {
                        // enabled = false only switches DisplayButton to the secondary colours;
                        // the click handler is still passed, and a click sets the query to "give",
                        // which opens the dialog with the sell texts.
                        DisplayButton(
                            buttonText = stringResource(R.string.dp_sell_ticket),
                            enabled = false
                        ) {
                            ticketDetailViewModel.mutableQuery.value = "give"
                        }
                    }

                    Spacer(modifier = Modifier.padding(top = 16.dp))
                } else {
                    Spacer(modifier = Modifier.padding(top = 16.dp))
                    if (shouldAllowToRecover) {
                        DisplayButton(
                            buttonText = stringResource(R.string.dp_recover_ticket),
                            enabled = true
                        ) {
                            // This only opens the confirmation dialog in recover mode;
                            // recoverTicket runs only when the user confirms.
                            ticketDetailViewModel.mutableQuery.value = "recover"
                        }
                    }
                    Spacer(modifier = Modifier.padding(top = 16.dp))
                }
            }

        }

        // Composed only after operationDone turns true; which message appears depends on the
        // ticketStatus parameter and on hasEmptyFields.
        if (operationDone.value) {
            DisplaySnackbarMessages(
                scaffoldState = scaffoldState,
                ticketStatus = ticketStatus,
                ticketDetailViewModel = ticketDetailViewModel,
            )
        }

        // Always composed; its visibility follows the query flow, so it stays hidden until a
        // button writes a non-empty query.
        DisplayDialogConfirm(
            ralriVelId = ralriVelId,
            ticketId = ticketId,
            ticketDetailViewModel = ticketDetailViewModel
        )
    }

    // Lets the view model push a new status into the status shown at the top.
    LaunchedEffect(ticketDetailViewModel) {
        // Keyed on the view model, so the setter is installed once per view model instance rather
        // than on every recomposition. A different view model instance gets its own setter bound
        // to the same state.
        ticketDetailViewModel.onMessage = StatusSetter(currentTicketStatus)
    }

    // Shows the result snackbar once the view model reports a finished operation.
    LaunchedEffect(ticketDetailViewModel.isFirstLoad) {
        // The effect restarts whenever the key value differs between compositions; when it is
        // true, operationDone latches to true and the snackbar section stays composed.
        if (ticketDetailViewModel.isFirstLoad) {
            operationDone.value = true
        }
    }

}

/**
 * Lays out a label ending in a colon beside the localized status text, in a full-width row on the
 * surface colour.
 */
@Composable
fun DisplayTicketStatus(currentTicketStatus: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = ThemeAccessors.spacings.size40)
            .background(ThemeAccessors.colors.surface)
    ) {
        Text(
            text = stringResource(R.string.dp_ticket_status) + ":",
            color = ThemeAccessors.colors.text.primary,
            textAlign = TextAlign.Center,
            style = ThemeAccessors.typography.labelText,
            modifier = Modifier.padding(
                start = ThemeAccessors.spacings.size40,
                top = ThemeAccessors.spacings.size40,
                end = ThemeAccessors.spacings.size20,
                bottom = ThemeAccessors.spacings.size40
            )
        )

        // "transferred_to_club" maps to FORSALE and "given_to_relative" maps to TRANSFERRED; any
        // string not listed falls back to the error_empty_title text.
        val status = when (currentTicketStatus) {
            "sold_by_club" -> stringResource(TicketState.SOLD.stringResId)
            "available" -> stringResource(TicketState.AVAILABLE.stringResId)
            "transferred_to_club" -> stringResource(TicketState.FORSALE.stringResId)
            "given_to_relative" -> stringResource(TicketState.TRANSFERRED.stringResId)
            else -> stringResource(R.string.error_empty_title)
        }

        StatusText(status)
    }
}

/**
 * Heading choice: both flags true gives dp_ticket_transfer_info, give alone gives
 * dp_ticket_transfer_information, and anything else (recover alone or neither) gives
 * dp_ticket_sales_information. For example, recover true and give false shows the sales heading
 * with only the club sale warning.
 */
@Composable
fun DisplayTicketInfo(shouldAllowToRecover: Boolean, shouldAllowToGive: Boolean) {
    InfoCard(
        text = stringResource(
            when {
                shouldAllowToGive && shouldAllowToRecover -> R.string.dp_ticket_transfer_info
                shouldAllowToGive -> R.string.dp_ticket_transfer_information
                else -> R.string.dp_ticket_sales_information
            }
        ),
        modifier = Modifier.padding(bottom = ThemeAccessors.spacings.size40),
        content = {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // The bold sub-headings here and at the second one below appear only when both
                // actions are offered, to separate the two warnings; with a single action its
                // warning appears without a sub-heading.
                if (shouldAllowToGive && shouldAllowToRecover) {
                    Text(
                        text = stringResource(R.string.dp_ticket_transfer_to_companion) + ":",
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.captionText,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(vertical = ThemeAccessors.spacings.size40),
                        textAlign = TextAlign.Start,
                    )

                }

                if (shouldAllowToGive) {
                    Text(
                        text = stringResource(R.string.dp_transfer_warning),
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.captionText,
                        modifier = Modifier.padding(vertical = ThemeAccessors.spacings.size20),
                        textAlign = TextAlign.Start,
                    )
                }

                if (shouldAllowToRecover && shouldAllowToGive) {
                    Text(
                        text = stringResource(R.string.dp_ticket_sale_to_club) + ":",
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.captionText,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(vertical = ThemeAccessors.spacings.size40),
                        textAlign = TextAlign.Start,
                    )

                }

                if (shouldAllowToRecover) {
                    Text(
                        text = stringResource(R.string.dp_club_sale_warning),
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.captionText,
                        modifier = Modifier.padding(vertical = ThemeAccessors.spacings.size20),
                        textAlign = TextAlign.Start,
                    )
                }

            }
        }
    )
}

/**
 * Stacks the event label, the ticket name and the date in a full-width column, using one spacing
 * value for the start, top, bottom and gaps, with no end padding.
 */
@Composable
fun DisplayTicketDetail(ticketName: String, ticketDate: String) {
    val padding = ThemeAccessors.spacings.size40
    Column(
        modifier = Modifier
            .background(ThemeAccessors.colors.surface)
            .fillMaxWidth()
            .padding(
                start = padding,
                top = padding,
                bottom = padding
            ),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.dp_event),
            color = ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.labelText
        )
        Text(
            text = ticketName,
            color = ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.titleText,
            modifier = Modifier.padding(top = padding)
        )
        Text(
            text = ticketDate,
            color = ThemeAccessors.colors.text.secondary,
            style = ThemeAccessors.typography.captionText,
            modifier = Modifier.padding(top = padding)
        )
    }
}

/**
 * The caller already checks the status before calling, so in practice the isClubOwned argument
 * (the recover flag) decides whether the red sold text is shown.
 */
@Composable
fun DisplaySoldMessage(ticketStatus: String, isClubOwned: Boolean) {
    if (ticketStatus == "sold_by_club" && isClubOwned) {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.dp_ticket_sold),
                color = ThemeAccessors.colors.destructive,
                style = ThemeAccessors.typography.bodyText,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * hasEmptyFields is checked first and overrides the status message. Otherwise the status picks one
 * of three messages, and any other status, such as "sold_by_club", shows no snackbar. ticketCode
 * is appended after a space; the drawer does not pass it, so the default is used there.
 */
@Composable
fun DisplaySnackbarMessages(
    scaffoldState: ScaffoldState,
    ticketStatus: String,
    ticketCode: String = "",
    ticketDetailViewModel: TicketDetailViewModel,
) {
    if (ticketDetailViewModel.hasEmptyFields) {
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = stringResource(R.string.dp_must_complete_companion_details)
        )
    } else
        when (ticketStatus) {
            "given_to_relative" -> {
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.dp_ticket_sent_to_email) + " $ticketCode"
                )
            }

            "transferred_to_club" -> {
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.dp_ticket_put_for_sale)
                )
            }

            "available" -> {
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.dp_ticket_recovered_available)
                )
            }
        }
}

@Composable
fun DisplayDialogConfirm(ralriVelId: String, ticketId: String, ticketDetailViewModel: TicketDetailViewModel) {
    // Reads query as Compose state so the dialog recomposes when it emits, while the writes in
    // this function go to mutableQuery.
    val ticketQuery by ticketDetailViewModel.query.collectAsState()

    // All three texts switch on "give" alone; any other value, "recover" included, uses the
    // recover texts, and an empty query hides the dialog anyway.
    val dialogMessage =
        if (ticketQuery == "give") stringResource(R.string.dp_club_ticket_sale_bonus_recovery)
        else stringResource(R.string.dp_ticket_available_for_use_again)
    val confirmMessage =
        if (ticketQuery == "give") stringResource(R.string.dp_sell_ticket_to_club)
        else stringResource(R.string.dp_recover_ticket_confirmation)
    val title =
        if (ticketQuery == "give") stringResource(R.string.dp_sell_ticket)
        else stringResource(R.string.dp_recover_ticket)

    ConfirmDialog(
        title = title,
        cancelText = stringResource(R.string.cancel_dialog),
        confirmText = confirmMessage,
        text = dialogMessage,
        visible = ticketQuery.isNotEmpty(),
        onDismiss = { ticketDetailViewModel.mutableQuery.value = "" }
    ) {
        // "give" calls giveTicket and "recover" calls recoverTicket; any other non-empty value
        // calls neither. The query is cleared after the call in every case, which hides the
        // dialog, and dismissing clears it the same way.
        if (ticketQuery == "give") {
            ticketDetailViewModel.giveTicket(ralriVelId, ticketId)
        } else if (ticketQuery == "recover") {
            ticketDetailViewModel.recoverTicket(ralriVelId, ticketId)
        }
        ticketDetailViewModel.mutableQuery.value = ""
    }
}

/**
 * enabled only selects primary or secondary colours for the background and the text; it is not
 * passed to ActionButton, so onClick is always wired. The button is 48dp tall and full width with
 * 16dp horizontal padding, centred in a Box.
 */
@Composable
fun DisplayButton(buttonText: String, enabled: Boolean, onClick: () -> Unit) {
    val buttonBackground =
        if (enabled) ThemeAccessors.colors.primaryButton.background else ThemeAccessors.colors.secondaryButton.background
    val contentColor =
        if (enabled) ThemeAccessors.colors.primaryButton.text else ThemeAccessors.colors.secondaryButton.text
    Box(
        contentAlignment = Alignment.Center
    ) {
        ActionButton(
            onClick = onClick,
            modifier = ButtonSizing.fixedHeightFullWidth(
                48.dp,
                Modifier.padding(horizontal = 16.dp)
            ), colors = ButtonDefaults.buttonColors(backgroundColor = buttonBackground)
        ) {
            Text(
                text = buttonText,
                color = contentColor,
                style = ThemeAccessors.typography.bodyText
            )
        }
    }
}
