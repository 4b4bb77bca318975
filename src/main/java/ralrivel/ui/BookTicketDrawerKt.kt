/*
 * Renders a ticket panel whose content depends on the ticket's status string. For
 * "given_to_relative" it shows the current status, a form prefilled from the loaded ticket detail,
 * an optional sold notice and a resend-email footer. Any other status gets an editable form that
 * checks for empty inputs before handing them to the caller. BookTicketDrawer starts two loads on
 * TicketDetailViewModel when first composed, then reads its ticketDetailState and isFirstLoad and
 * installs its onMessage callback, so the view model is mutable state shared by the drawer and its
 * helpers. DisplayResendMessage reads the same view model's localTicketState to run a five-minute
 * countdown from the ticket's send time, and only then offers a link that calls resendEmail.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldaria.maker.common.R
import components.LoadingIndicator
import ralrivel.model.TicketDetail as TicketDetailModel
import either.Either
import app.repositories.ErrorResult
import extras.TicketExtras
import forms.DynamicForm
import formfields.FormFieldValue
import app.page.Preset
import app.forms.model.FormField
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import app.theme.ThemeAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Three local states drive the UI. ticketDrawerStatus is the status text, which the view model can
 * overwrite through onMessage. isSent gates the detail snackbars. showForm is set by the transfer
 * button and passed to the editable form as its loading flag. Every branch test compares the
 * ticketStatus parameter, not ticketDrawerStatus, so a status pushed by the view model changes the
 * displayed text but not which branch renders.
 */
@SuppressLint("RememberReturnType")
@Composable
fun BookTicketDrawer(
    ticketName: String,
    ticketStatus: String,
    ticketDate: String,
    ralriVelId: String,
    ticketId: String,
    ticketDetailViewModel: TicketDetailViewModel,
    scaffoldState: ScaffoldState,
    questions: List<FormField>,
    onSendForm: (inputs: ArrayList<FormFieldValue>) -> Unit,
    ticketExtras: TicketExtras?
) {
    // This remember is used only to start the detail load once, when the drawer enters
    // composition, and its result is discarded. The RememberReturnType suppression above covers
    // this. With no keys, a later change to ralriVelId or ticketId does not trigger a reload.
    remember {
        ticketDetailViewModel.getTicketDetail(
            ralriVelId,
            ticketId
        )
    }
    // Second one-time load, also without keys, for the locally stored ticket; DisplayResendMessage
    // later reads sendTime from the view model's localTicketState. ticketId must be a decimal Int
    // string, because toInt throws NumberFormatException otherwise: "42" works, "A42" fails during
    // composition.
    remember {
        ticketDetailViewModel.getLocalTicket(
            ticketId.toInt(),
        )
    }

    // Seeded once from the ticketStatus parameter; remember has no key, so a different
    // ticketStatus argument later does not reset it, only the onMessage callback below does.
    var ticketDrawerStatus by remember { mutableStateOf(ticketStatus) }
    // Becomes true only through the isFirstLoad effect at the end of this function and is never
    // set back to false here.
    var isSent by remember { mutableStateOf(false) }
    var showForm by remember { mutableStateOf(false) }
    // True only when the extras, their sold object and its flag are all present and the flag is
    // true; a null at any level yields false.
    val isSold = ticketExtras?.sold?.isSold == true
    val bannerUrl = ticketExtras?.banner

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // weight(1f) inside the outer fillMaxSize column gives this scrolling part whatever height
        // the bottom bar does not take, so the bottom bar stays pinned below it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The banner shows ticketDrawerStatus, the mutable copy, so it reflects updates pushed
            // through onMessage.
            if (ticketStatus == "given_to_relative") {
                DisplayTicketStatus(ticketDrawerStatus)
            }

            Column(
                modifier = Modifier
                    .background(ThemeAccessors.colors.surface)
            ) {
                // Details
                Column(
                    modifier = Modifier
                        .padding(all = 16.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.dp_companion_details),
                        style = ThemeAccessors.typography.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(bottom = 8.dp)
                    )

                    if (ticketStatus == "given_to_relative") {
                        // Delegating with by makes each read go through the view model's State, so
                        // recomposition follows its changes. It also stops the compiler from
                        // smart-casting json, which is why the casts below are explicit.
                        val ticketDetailUiState: TicketDetailViewModel.UiTicketDetailState by ticketDetailViewModel.ticketDetailState
                        when (ticketDetailUiState.json) {
                            is Either.Right -> {
                                // The cast repeats the is check above because a delegated local
                                // cannot be smart-cast; the Right value itself may still be null.
                                val ticketDetail =
                                    (ticketDetailUiState.json as Either.Right<TicketDetailModel?>).value

                                // Even with a successful result, a pending load shows only the
                                // spinner. A null detail after loading renders nothing in this
                                // section.
                                when (ticketDetailUiState.isLoading) {
                                    true -> {
                                        LoadingIndicator()
                                    }
                                    else -> {
                                        if (ticketDetail != null) {
                                            // Placeholder preset passed to the form
                                            val preset =
                                                Preset(
                                                    "123123",
                                                    "asdasdasd",
                                                    listOf(),
                                                    "",
                                                    listOf(),
                                                    4,
                                                    "asdf",
                                                    null,
                                                    "",
                                                    false,
                                                    listOf(),
                                                    "",
                                                    "",
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null
                                                )
                                            val textInitialsLabel = stringResource(id = R.string.dp_transfer_ticket)
                                            // Each missing field becomes an empty string so the
                                            // form gets non-null initial values; a detail with
                                            // name "A" and a null surname prefills "A" and "".
                                            val firstName: String = ticketDetail.name ?: ""
                                            val lastName: String = ticketDetail.surname ?: ""
                                            val idCardNumber: String = ticketDetail.documentNumber ?: ""
                                            val phone: String = ticketDetail.phone ?: ""
                                            val mail: String = ticketDetail.email ?: ""

                                            // In this branch the form's submit only clears
                                            // showForm; the inputs are not passed to the
                                            // onSendForm parameter.
                                            DynamicForm(
                                                questions = questions,
                                                labelString = textInitialsLabel,
                                                preset = preset,
                                                onSendForm = { questions, inputs, files ->
                                                    showForm = false
                                                },
                                                displayCamera = false,
                                                themeColorsOverride = false,
                                                forAccess = false,
                                                isLoading = false,
                                                hideLocalRalriVelField = false,
                                                initialValueFirstName = firstName,
                                                initialValueLastName = lastName,
                                                initialValueIdCardNumber = idCardNumber,
                                                initialValuePhone = phone,
                                                initialValueMail = mail
                                            )

                                            // The snackbar helper receives the original
                                            // ticketStatus and the detail's phone, which may be
                                            // null.
                                            if (isSent) {
                                                DisplaySnackbarMessages(
                                                    scaffoldState,
                                                    ticketStatus,
                                                    ticketDetail.phone,
                                                    ticketDetailViewModel
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            is Either.Left -> {
                                val _errorResult = (ticketDetailUiState.json as Either.Left<ErrorResult>).value
                                // A failed detail load posts the not-recovered message on the
                                // scaffold and still shows the form, but without initial values
                                // since there is no detail to copy from.
                                ShowSnackbarMessage(
                                    scaffoldState = scaffoldState,
                                    message = stringResource(
                                        id = R.string.dp_ticket_info_not_recovered
                                    )
                                )
                                // Placeholder preset passed to the form
                                val preset =
                                    Preset(
                                        "123123",
                                        "asdasdasd",
                                        listOf(),
                                        "",
                                        listOf(),
                                        4,
                                        "asdf",
                                        null,
                                        "",
                                        false,
                                        listOf(),
                                        "",
                                        "",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                val textInitialsLabel = stringResource(id = R.string.dp_transfer_ticket)

                                DynamicForm(
                                    questions = questions,
                                    labelString = textInitialsLabel,
                                    preset = preset,
                                    onSendForm = { questions, inputs, files ->
                                        showForm = false
                                    },
                                    displayCamera = false,
                                    themeColorsOverride = false,
                                    forAccess = false,
                                    isLoading = false,
                                    hideLocalRalriVelField = false,
                                )
                            }
                        }
                    } else {
                        // Placeholder preset passed to the form
                        val preset =
                            Preset(
                                "123123",
                                "asdasdasd",
                                listOf(),
                                "",
                                listOf(),
                                4,
                                "asdf",
                                null,
                                "",
                                false,
                                listOf(),
                                "",
                                "",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null
                            )
                        val textInitialsLabel = stringResource(id = R.string.dp_transfer_ticket)

                        // Editable form for every status other than "given_to_relative", and the
                        // only one with hideLocalRalriVelField set to true. A successful submit
                        // clears showForm, ending the loading state, before the inputs go to the
                        // caller.
                        DynamicForm(
                            questions = questions,
                            labelString = textInitialsLabel,
                            preset = preset,
                            onSendForm = { questions, inputs, files ->
                                // Stop at the first empty input without sending the form
                                for (input in inputs) {
                                    // A single empty value aborts the submit: for values "A", "",
                                    // "B" the loop stops at the second, onSendForm is not called,
                                    // and the third is never checked. isFirstLoad is also the key
                                    // of the last LaunchedEffect, which sets isSent once it sees
                                    // true.
                                    if (input.value.isEmpty()) {
                                        ticketDetailViewModel.isFirstLoad = true
                                        ticketDetailViewModel.hasEmptyFields = true
                                        showForm = false
                                        // return@DynamicForm leaves only this lambda, not
                                        // BookTicketDrawer.
                                        return@DynamicForm
                                    }
                                }
                                showForm = false
                                onSendForm(inputs)
                            },
                            displayCamera = false,
                            themeColorsOverride = false,
                            forAccess = false,
                            isLoading = showForm,
                            hideLocalRalriVelField = true,
                        )
                    }
                }
            }
            // The sold notice appears only for given_to_relative tickets; the 16 dp spacer is
            // added in both branches.
            if (ticketStatus == "given_to_relative") {
                Spacer(modifier = Modifier.height(16.dp))
                if (ticketExtras != null && isSold) {
                    // Reaching here requires isSold, which already implies that sold is non-null,
                    // and the flag passed is always true at this point.
                    DisplaySoldMessage("sold_by_club", ticketExtras.sold!!.isSold)
                }
            } else {
                Spacer(modifier = Modifier.height(16.dp))
            }
            DisplayTicketDetail(ticketName, ticketDate)
        }
        // Bottom Bar
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Divider(
                color = ThemeAccessors.colors.divider
            )
            // The bottom bar shows one of three contents: the resend footer for a sold, given
            // ticket; the transfer button for a sold, available ticket; otherwise only the
            // divider. Any other status string, or an unsold ticket, falls into the last case.
            if (ticketStatus == "given_to_relative" && isSold) {
                DisplayResendMessage(ralriVelId, ticketId, ticketDetailViewModel)
            } else if (ticketStatus == "available" && isSold) {
                Spacer(
                    modifier = Modifier
                        .padding(top = 16.dp)
                )
                val textDpTransferTicket = stringResource(id = R.string.dp_transfer_ticket)
                // Tapping sets showForm, which the editable form shows as loading until its submit
                // clears it again.
                DisplayButton(buttonText = textDpTransferTicket, enabled = true, onClick = {
                    showForm = true
                })
                Spacer(
                    modifier = Modifier
                        .padding(top = 16.dp)
                )
            }
        }
    }
    // Keyed on the view model instance, so the callback is installed once per instance and
    // replaced if a different view model is passed; it writes into this composition's
    // ticketDrawerStatus.
    LaunchedEffect(ticketDetailViewModel) {
        ticketDetailViewModel.apply {
            onMessage = { newStatus: String ->
                ticketDrawerStatus = newStatus
            }
        }
    }
    // Restarts whenever the isFirstLoad value seen at recomposition changes. Only the true case
    // acts, so isSent never returns to false here.
    LaunchedEffect(ticketDetailViewModel.isFirstLoad) {
        if (ticketDetailViewModel.isFirstLoad) {
            isSent = true
        }
    }
}

/**
 * Footer for a transferred ticket: a confirmation line, then either a greyed countdown with a spam
 * hint or a clickable resend word. Both local helpers are composable and called unconditionally in
 * a fixed order, so their remember and LaunchedEffect slots stay stable across recompositions.
 */
@Composable
fun DisplayResendMessage(
    ralriVelId: String,
    ticketId: String,
    ticketDetailViewModel: TicketDetailViewModel
) {
    /**
     * Function to initialize the strings for the resend message.
     */
    @Composable
    fun initializeTextVariables(): Pair<String, String> {
        val textDpResendEmail = stringResource(R.string.dp_email_resend)
        // Splits the resource text at its last space: for "a b c" the pair is ("a b", "c"). With
        // no space, both parts are the whole text, since both calls then return their input.
        return Pair(
            textDpResendEmail.substringBeforeLast(" "),
            textDpResendEmail.substringAfterLast(" ")
        )
    }

    /**
     * Function to calculate the remaining time to resend the email.
     */
    @Composable
    fun calculateResendInText(): String {
        val textDpResendParam = stringResource(R.string.dp_email_resend_param)
        // Keeps only the text before the first "?" and drops one trailing "%": "x y %?z" gives "x
        // y ". With no "?" the whole string is kept.
        val textDpResendParamReplaced =
            textDpResendParam.substringBefore("?").removeSuffix("%")

        // A ticket without a sendTime counts from 0, so the elapsed time is the whole epoch and
        // the countdown is already over.
        val currentTime = ticketDetailViewModel.localTicketState.value.ticket?.sendTime ?: 0L
        var resendInTime by remember { mutableStateOf(0L) }
        // Keyed on sendTime, the loop restarts when it changes and is cancelled when this leaves
        // composition. Until its first run, resendInTime is 0, which reads as the full 5:00.
        LaunchedEffect(currentTime) {
            while (true) {
                resendInTime = System.currentTimeMillis() - currentTime
                delay(1000)
            }
        }
        val totalResendSeconds = 300 // 5 minutes
        // Worked example: sent 100,000 ms ago gives 100 s elapsed and 200 s remaining, so 3
        // minutes 20 seconds, shown as "3:20". At 299,999 ms it shows "0:01", and from 300,000 ms
        // the result is empty. "%02d" pads the seconds, so 5 becomes "05".
        val elapsedSeconds = resendInTime / 1000
        val remainingSeconds = totalResendSeconds - elapsedSeconds
        val minutes = remainingSeconds / 60
        val seconds = remainingSeconds % 60
        // The window test uses milliseconds while the text uses whole seconds. A sendTime later
        // than the device clock makes resendInTime negative, which passes the test and shows more
        // than five minutes.
        return if (resendInTime < 5 * 60 * 1000) {
            val time = String.format("%d:%02d", minutes, seconds)
            "$textDpResendParamReplaced $time"
        } else {
            ""
        }
    }

    val (textResend1Part, textResend2Part) = initializeTextVariables()
    // An empty result is the signal used below: it switches the first text's colour, swaps the
    // countdown for the link and hides the spam hint.
    val resentInText = calculateResendInText()

    Column(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.dp_ticket_transferred),
            style = ThemeAccessors.typography.body,
            color = ThemeAccessors.colors.text.primary,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W700
        )

        Spacer(modifier = Modifier.padding(top = 8.dp))

        Row {
            // The trailing space separates this part from the countdown or link that follows in
            // the row.
            Text(
                text = "$textResend1Part ",
                style = ThemeAccessors.typography.body,
                color = if (resentInText.isNotEmpty()) {
                    ThemeAccessors.colors.neutral.medium
                } else {
                    ThemeAccessors.colors.text.primary
                },
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W400
            )
            if (resentInText.isNotEmpty()) {
                Text(
                    text = resentInText,
                    style = ThemeAccessors.typography.body,
                    color = ThemeAccessors.colors.neutral.medium,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W400
                )
            } else {
                // Tappable only after the countdown has ended; the tap passes both ids to
                // resendEmail. Nothing here changes sendTime, so the countdown restarts only when
                // localTicketState supplies a new one.
                ClickableText(
                    text = AnnotatedString(textResend2Part),
                    onClick = {
                        ticketDetailViewModel.resendEmail(
                            ralriVelId,
                            ticketId
                        )
                    },
                    style = TextStyle(
                        color = ThemeAccessors.colors.text.primary,
                        textDecoration = TextDecoration.Underline
                    ),
                )
            }
        }

        // The spam hint follows the same countdown state and disappears together with the
        // countdown.
        if (resentInText.isNotEmpty()) {
            Spacer(modifier = Modifier.padding(top = 8.dp))
            Text(
                text = stringResource(id = R.string.dp_email_resend_spam),
                style = ThemeAccessors.typography.body,
                color = ThemeAccessors.colors.neutral.medium,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.W400,
                fontSize = 12.sp,
            )
        }
    }
}
