/*
 * Builds the screen for creating or editing a RalriVel entry. The screen has name, document
 * number, number and PIN fields, a save button, a delete button shown only when editing, and
 * confirmation dialogs. NewEditRalriVelInfo collects per-field FieldState values from
 * RalriVelValidationViewModel and passes them to DisplayFormRalriVel. Each CustomTextField there
 * forwards typed text back to a validation handler. The collected field values then feed the save
 * button and the save dialog. Actions go through flags and result states on RalriVelViewModel.
 * CheckErrorsRalriVel turns save or edit results into snackbars, and the delete dialog waits for
 * its own result in a coroutine.
 */
package ralrivel.ui

import com.weldaria.styles.ui.theme.Theme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import com.weldaria.maker.common.R
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import either.Either
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import analytics.EventBuilder
import app.config.AnalyticsScreen
import app.ralrivel.validation.RalriVelValidationViewModel
import app.theme.ThemeHost
import ralrivel.model.RalriVel
import components.ActionButton
import components.Surface
import components.ConfirmDialog
import form.FieldState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * Reads the current new-entry and edit result states and shows one snackbar per result present.
 * Right(null) in either state shows nothing. A success snackbar pops the back stack when
 * dismissed. An error snackbar instead puts the state back to Right(null) and clears
 * mutableSaveLoading, so the same result is not shown again and a retry can start cleanly.
 * NewEditRalriVelInfo composes this only while saveLoading is true.
 */
@Composable
fun CheckErrorsRalriVel(
    navController: NavController,
    viewModel: RalriVelViewModel,
    scaffoldState: ScaffoldState
) {
    // Any non-null Right value counts as a successful add; the added entry itself is not used
    // beyond that null check.
    viewModel.newRalriVelState.value.newRalriVel.also {
        when (it) {
            is Either.Right -> it.value?.let { addedRalriVel ->
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = stringResource(R.string.dp_success_add),
                    actionLabel = SnackbarType.SUCCESS.getKey(),
                    onDismiss = {
                        navController.popBackStack()
                    }
                )
            }

            is Either.Left -> {
                // An empty error message falls back to the generic identification error. For
                // example, Left with message "" shows dp_error_identification, while Left with
                // message "timeout" shows "timeout".
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = if (it.value.message.isEmpty()) stringResource(R.string.dp_error_identification) else it.value.message,
                    actionLabel = SnackbarType.ERROR.getKey(),
                    onDismiss = {
                        viewModel.newRalriVelState.value =
                            RalriVelViewModel.UiNewRalriVelState(
                                newRalriVel = Either.Right(null)
                            )
                        viewModel.mutableSaveLoading.value = false
                    }
                )
            }
        }
    }
    // The edit result is a nullable Boolean inside Right. true means success, false shows the
    // generic error without a message, and null shows nothing.
    viewModel.editRalriVelState.value.editRalriVel.also {
        when (it) {
            is Either.Right -> it.value?.let { showSnackbar ->
                if (showSnackbar) {
                    ShowSnackbarMessage(
                        scaffoldState = scaffoldState,
                        message = stringResource(R.string.dp_success_edit),
                        actionLabel = SnackbarType.SUCCESS.getKey(),
                        onDismiss = {
                            navController.popBackStack()
                        }
                    )
                } else {
                    // A false edit result has no message of its own, so the generic identification
                    // error is always used. Dismissal resets the edit state and the save flag, as
                    // the Left branch does.
                    ShowSnackbarMessage(
                        scaffoldState = scaffoldState,
                        message = stringResource(R.string.dp_error_identification),
                        actionLabel = SnackbarType.ERROR.getKey(),
                        onDismiss = {
                            viewModel.editRalriVelState.value =
                                RalriVelViewModel.UiEditRalriVelState(
                                    editRalriVel = Either.Right(null)

                                )
                            viewModel.mutableSaveLoading.value = false
                        }
                    )
                }
            }

            is Either.Left -> {
                // Same reset on dismiss as the false case, but the server-side message is
                // preferred when it is not empty.
                ShowSnackbarMessage(
                    scaffoldState = scaffoldState,
                    message = if (it.value.message.isEmpty()) stringResource(R.string.dp_error_identification) else it.value.message,
                    actionLabel = SnackbarType.ERROR.getKey(),
                    onDismiss = {
                        viewModel.editRalriVelState.value =
                            RalriVelViewModel.UiEditRalriVelState(
                                editRalriVel = Either.Right(null)
                            )
                        viewModel.mutableSaveLoading.value = false
                    }
                )
            }
        }
    }
}

/**
 * Outlined text field with a placeholder, optional password masking, and an error line underneath.
 * FieldState.error holds a string resource id: null means no error, and -1 is neither highlighted
 * nor shown.
 */
@Composable
fun CustomTextField(
    value: String,
    label: String,
    fieldState: FieldState,
    onValueChange: (String) -> Unit,
    isPassword: Boolean = false
) {
    // remember has no key, so only the first value passed in is used. If value is "" on the first
    // composition and "Ana" later, the field keeps showing "" until the user types.
    var text by remember { mutableStateOf(TextFieldValue(value)) }

    // The 24dp bottom padding spaces each field from the next label in the form.
    Column(
        modifier = Modifier
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each edit is sent to the caller as plain text before the local TextFieldValue is
        // updated, so the validation handler sees every keystroke. Keeping the whole
        // TextFieldValue locally preserves cursor and selection between recompositions.
        OutlinedTextField(
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            value = text,
            onValueChange = {
                onValueChange(it.text)
                text = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            placeholder = {
                Text(
                    text = label,
                    color = Theme.colors.text.secondary,
                    style = Theme.typography.formPlaceholder,
                )
            },
            shape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium),
            textStyle = Theme.typography.formInput,
            // -1 marks an unchanged value, which is not shown as an error
            isError = fieldState.error != null && fieldState.error != -1,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = Theme.colors.text.primary,
                backgroundColor = Theme.colors.surface,
                focusedBorderColor = Theme.colors.primary.base,
                unfocusedBorderColor = Theme.colors.divider,
                errorBorderColor = Theme.colors.destructive
            )
        )
        // The error id is resolved with stringResource, so it must be a real string resource
        // whenever it is not null and not -1.
        fieldState.error?.let { errorRes ->
            if (errorRes != -1) {
                ShowBelowError(
                    message = stringResource(id = errorRes)
                )
            }
        }
    }
}

/**
 * Divider plus a neutral-coloured full-width button. The button does not delete anything. It only
 * sets mutableDeleteLoading to true, and the deletion runs from
 * DisplayDialogConfirmDeleteRalriVel's onConfirm.
 */
@Composable
fun DisplayButtonDeleteRalriVel(
    viewModel: RalriVelViewModel
) {
    Divider(
        color = Theme.colors.divider
    )
    Box(
        modifier = Modifier
            .background(color = Theme.colors.surface)
            .padding(
                top = 16.dp,
                bottom = 4.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        ActionButton(
            onClick = {
                viewModel.mutableDeleteLoading.value = true
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Theme.colors.neutralButton.background,
                contentColor = Theme.colors.text.primary
            )
        ) {
            // The button label comes from a shared lambda rather than being built here.
            NewEditRalriVelFormComposables.deleteButtonLabelLambda()
        }
    }
}

/**
 * Save button for both modes. When isNew is true it saves at once. When editing it only sets
 * mutableDownloadLoading, and DisplayDialogConfirmSaveRalriVel's onConfirm performs the edit.
 * isEnable comes from the validation view model's areInputsValid.
 */
@Composable
fun DisplayButtonSaveRalriVel(
    viewModel: RalriVelViewModel,
    isNew: Boolean,
    isEnable: Boolean,
    idRalriVel: String,
    nameValue: String,
    numValue: String,
    documentNumber: String,
    pinValue: String,
    telemetry: DataLayerTracker
) {
    // Survives recomposition. Once a click sets it to true it never goes back, so the analytics
    // effect below starts at most once while this composable stays in composition, however often
    // the button is pressed.
    var tracked by remember { mutableStateOf(false) }
    // Top padding is 16dp for a new entry and 4dp when editing, because in edit mode the delete
    // button sits directly above.
    Box(
        modifier = Modifier
            .background(color = Theme.colors.surface)
            .padding(
                top = if (isNew) 16.dp else 4.dp,
                bottom = 16.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        ActionButton(
            onClick = {
                if (isNew) {
                    // Uses the field values as they were at the last recomposition, taken from the
                    // validation view model's FieldState values.
                    viewModel.saveRalriVel(
                        name = nameValue,
                        number = numValue,
                        pin = pinValue,
                        documentNumber = documentNumber
                    )
                    // Raising the save flag after starting the save lets NewEditRalriVelInfo
                    // compose CheckErrorsRalriVel so the result snackbar can appear.
                    viewModel.mutableSaveLoading.value = true
                } else {
                    // Editing replaces existing data, so no call is made here; the confirm-save
                    // dialog must be accepted first.
                    viewModel.mutableDownloadLoading.value = true
                }
                tracked = true
            },
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(48.dp),
            enabled = isEnable
        ) {
            NewEditRalriVelFormComposables.saveButtonLabelLambda()
        }
    }

    // Entering this branch for the first time launches the effect. Because the key is Unit, later
    // recompositions while tracked stays true do not relaunch it.
    if (tracked) {
        LaunchedEffect(Unit) {
            // The section route is built with a "category" segment whose value is empty.
            val trackingHierarchy = SectionUrlBuilder(AnalyticsScreen.NEW_DIGITAL_PASS)
                .buildRoute("category", "")
            // The event name is fixed, so new-entry and edit clicks are reported the same way.
            val eventContent = EventBuilder(
                type = AnalyticsScreen.DIGITAL_PASS,
                name = "ralrivel-ok"
            ).build()
            // The event is sent on click, before any save or edit result exists, so it records the
            // attempt rather than its success.
            telemetry.trackEvent(trackingHierarchy, eventContent)
        }
    }
}

/**
 * Confirmation dialog for deleting the entry identified by idRalriVel, shown while deleteLoading
 * is true. Accepting it resets the delete state, starts the deletion and hides the dialog. A
 * coroutine then waits for the first result other than Right(null). On error it shows a snackbar
 * and stays; on success it shows a snackbar and then leaves the screen.
 */
@Composable
fun DisplayDialogConfirmDeleteRalriVel(
    navController: NavController,
    viewModel: RalriVelViewModel,
    idRalriVel: String,
    scaffoldState: ScaffoldState
) {
    // The context is captured during composition because the snackbar text is needed inside a
    // coroutine, where stringResource cannot be called.
    val context = LocalContext.current
    val showDialog by viewModel.deleteLoading.collectAsState()
    // This scope is tied to the composition, so leaving the screen cancels a wait that is still
    // pending.
    val coroutineScope = rememberCoroutineScope()
    // Inside onConfirm the order matters. The delete state is replaced before deleteRalriVel is
    // called, so the wait below does not pick up a result left from an earlier attempt.
    ConfirmDialog(
        confirmText = stringResource(R.string.dp_button_accept),
        cancelText = stringResource(R.string.cancel_dialog),
        title = stringResource(R.string.dp_alert_title_delete),
        text = stringResource(R.string.dp_text_dialog_delete),
        visible = showDialog,
        onDismiss = { viewModel.mutableDeleteLoading.value = false },
        onConfirm = {
            viewModel.deleteRalriVelState.value = RalriVelViewModel.UiDeleteRalriVelState()
            viewModel.deleteRalriVel(idRalriVel = idRalriVel)
            viewModel.mutableDeleteLoading.value = false
            coroutineScope.launch {
                // Leaves only once the delete has answered, and only when it succeeded.
                val result = snapshotFlow { viewModel.deleteRalriVelState.value.deleteRalriVel }.first { it != Either.Right(null) }
                // An empty error message falls back to the generic identification error, and the
                // screen is left open so the user can try again.
                if (result is Either.Left) {
                    scaffoldState.snackbarHostState.showSnackbar(result.value.message.ifEmpty { context.getString(R.string.dp_error_identification) })
                    return@launch
                }
                // showSnackbar suspends until the snackbar is dismissed or times out, so
                // popBackStack runs only after the success message has been seen.
                scaffoldState.snackbarHostState.showSnackbar(context.getString(R.string.dp_success_delete))
                navController.popBackStack()
            }
        }
    )
}

/**
 * Confirmation dialog for overwriting an edited entry, shown while downloadLoading is true. On
 * confirm it calls editRalriVel with the current values. It then raises the save flag, so
 * CheckErrorsRalriVel can report the outcome, and clears the download flag to close the dialog.
 */
@Composable
fun DisplayDialogConfirmSaveRalriVel(
    viewModel: RalriVelViewModel,
    idRalriVel: String,
    nameValue: String,
    numValue: String,
    pinValue: String,
    documentNumber: String
) {
    // The dialog's visibility follows the downloadLoading flow, which is collected on every
    // recomposition.
    val showDialog by viewModel.downloadLoading.collectAsState()
    ConfirmDialog(
        confirmText = stringResource(R.string.dp_button_accept),
        cancelText = stringResource(R.string.cancel_dialog),
        title = stringResource(R.string.save_changes),
        text = stringResource(R.string.dp_replace_warning),
        visible = showDialog,
        onDismiss = { viewModel.mutableDownloadLoading.value = false },
        onConfirm = {
            viewModel.editRalriVel(
                idRalriVel = idRalriVel,
                name = nameValue,
                number = numValue,
                pin = pinValue,
                documentNumber = documentNumber
            )
            viewModel.mutableSaveLoading.value = true
            viewModel.mutableDownloadLoading.value = false
        }
    )
}

/**
 * Lays out the four labelled fields and wires each to its validation handler. nameRequired is true
 * for a new entry. It controls the PIN field's required marker, its placeholder and its handler,
 * and whether the PIN warning card is shown below. The name, document number and number labels
 * always carry the " *" marker.
 */
@Composable
fun DisplayFormRalriVel(
    modifier: Modifier = Modifier,
    ralriVelValidationViewModel: RalriVelValidationViewModel,
    labelPlaceholderNumber: String,
    nameRequired: Boolean,
    nameValue: String,
    docNumValue: String,
    numValue: String,
    pinValue: String,
    nameWrapper : FieldState,
    docNumWrapper: FieldState,
    numWrapper: FieldState,
    pinWrapper: FieldState
){
    Column(
        modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Theme.colors.surface)
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top
        ) {
            // Section title above the fields.
            Text(
                text = stringResource(R.string.dp_subscription_details),
                color = Theme.colors.text.primary,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The required marker is appended to the localized label text, not built into the
            // string resource.
            TextLabel(text = stringResource(R.string.dp_name_label)+" *")
            CustomTextField(
                value = nameValue,
                label = stringResource(R.string.dp_name_placeholder),
                fieldState = nameWrapper,
                isPassword = false,
                onValueChange = ralriVelValidationViewModel::onNameEntered
            )

            TextLabel(text = stringResource(R.string.dp_dni_label)+" *")
            CustomTextField(
                value = docNumValue,
                label = stringResource(R.string.dp_dni_placeholder),
                fieldState = docNumWrapper,
                isPassword = false,
                onValueChange = ralriVelValidationViewModel::onDocNumEntered
            )

            // The number field's label and placeholder depend on labelPlaceholderNumber. The same
            // helper is called with isLabel true for the label and false for the placeholder.
            TextLabel(text = formatLabelPlaceholderComingFromBack(labelPlaceholderNumber, true)+" *")
            CustomTextField(
                value = numValue,
                label = formatLabelPlaceholderComingFromBack(labelPlaceholderNumber, false),
                fieldState = numWrapper,
                isPassword = false,
                onValueChange = ralriVelValidationViewModel::onNumEntered
            )
            // When nameRequired is false the PIN is shown as optional, with a masked "******"
            // placeholder standing for the existing PIN.
            TextLabel(text = stringResource(R.string.dp_pin_label)+" "+ if (nameRequired) "*" else "")
            CustomTextField(
                value = pinValue,
                label = if (nameRequired) stringResource(R.string.dp_pin_placeholder) else "******",
                fieldState = pinWrapper,
                isPassword = true,
                onValueChange = if (nameRequired) {
                    // Entering a PIN for a new entry uses onPinEntered.
                    ralriVelValidationViewModel::onPinEntered
                } else {
                    // Editing uses onPinEditEntered, so the PIN may be handled differently when
                    // the entry already exists.
                    ralriVelValidationViewModel::onPinEditEntered
                }
            )
        }
        // The PIN warning card only appears for a new entry.
        if (nameRequired) {
            DisplayWarningPinRalriVel()
        }
    }
}

/**
 * Elevated card with medium rounded corners that holds the PIN warning content from a shared
 * lambda.
 */
@Composable
fun DisplayWarningPinRalriVel() {
    Surface(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            ),
        color = Theme.colors.card,
        shape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium),
        elevated = true
    ) {
        NewEditRalriVelFormComposables.warningPinLambda()
    }
}

/**
 * Screen content for adding or editing. It collects field states and input validity from the
 * validation view model, and save-loading from RalriVelViewModel. It renders the form, the delete
 * button when editing, and the save button. Both confirm dialogs are always composed; their own
 * flags decide visibility. isNew selects the mode, and ralriVel supplies initial field values, or
 * empty strings when it is null.
 */
@Composable
fun NewEditRalriVelInfo(
    navController: NavController,
    viewModel: RalriVelViewModel,
    ralriVel: RalriVel?,
    isNew: Boolean,
    idRalriVel: String,
    ralriVelValidationViewModel: RalriVelValidationViewModel = hiltViewModel(),
    scaffoldState: ScaffoldState,
    telemetry: DataLayerTracker
) {
    // Lifecycle-aware collection only gathers values while the lifecycle is at least STARTED, and
    // the last value is kept in between.
    val nameWrapper: FieldState by ralriVelValidationViewModel.nameField.collectAsStateWithLifecycle()
    val docNumWrapper: FieldState by ralriVelValidationViewModel.docnumField.collectAsStateWithLifecycle()
    val numWrapper: FieldState by ralriVelValidationViewModel.numField.collectAsStateWithLifecycle()
    val pinWrapper: FieldState by ralriVelValidationViewModel.pinField.collectAsStateWithLifecycle()
    // This validity flag is the save button's only enablement condition.
    val isEnabledButton by ralriVelValidationViewModel.areInputsValid.collectAsStateWithLifecycle()
    val showDialog by viewModel.saveLoading.collectAsState()
    // Saved inputs are loaded once when the screen enters composition. A later change to
    // ralriVel or isNew does not reload them.
    LaunchedEffect(Unit) {
        ralriVelValidationViewModel.getSavedInputs(ralriVel, isNew)
    }
    // Result snackbars are composed only while the save flag is on; resetting the flag after an
    // error removes them from composition.
    if (showDialog) {
        CheckErrorsRalriVel(
            navController = navController,
            viewModel,
            scaffoldState
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Divider(color = Theme.colors.divider)
        // The PIN always starts empty, so an existing PIN is never pre-filled. Initial values only
        // seed each CustomTextField. The save button and save dialog use the validation view
        // model's values instead.
        DisplayFormRalriVel(
            modifier = Modifier.weight(1f),
            ralriVelValidationViewModel = ralriVelValidationViewModel,
            // The number field is the member number (the pass's number).
            labelPlaceholderNumber = PersonalIdType.NUM_SOCIO.label,
            nameRequired = isNew,
            nameValue = ralriVel?.name.orEmpty(),
            docNumValue = ralriVel?.documentNumber.orEmpty(),
            numValue = ralriVel?.number.orEmpty(),
            pinValue = "",
            nameWrapper = nameWrapper,
            docNumWrapper = docNumWrapper,
            numWrapper = numWrapper,
            pinWrapper = pinWrapper,
        )
        // The delete button is shown only when editing.
        if (!isNew) {
            // The delete button sits above the save button, which is why the save button uses a
            // smaller top padding when editing.
            DisplayButtonDeleteRalriVel(viewModel)
        }

        // Receives the validated field values from the collected FieldState values, not the
        // initial ralriVel values.
        DisplayButtonSaveRalriVel(
            viewModel = viewModel,
            isNew = isNew,
            isEnable = isEnabledButton,
            idRalriVel = idRalriVel,
            nameValue = nameWrapper.value,
            numValue = numWrapper.value,
            documentNumber = docNumWrapper.value,
            pinValue = pinWrapper.value,
            telemetry = telemetry
        )
    }
    // Always composed; it renders nothing visible until deleteLoading is true.
    DisplayDialogConfirmDeleteRalriVel(
        navController,
        viewModel,
        idRalriVel,
        scaffoldState
    )
    // Always composed; it appears only while downloadLoading is true.
    DisplayDialogConfirmSaveRalriVel(
        viewModel = viewModel,
        idRalriVel = idRalriVel,
        nameValue = nameWrapper.value,
        numValue = numWrapper.value,
        pinValue = pinWrapper.value,
        documentNumber = docNumWrapper.value
    )
}

/**
 * Warning icon followed by the message in the destructive colour, with caption typography and a
 * small top gap below the field.
 */
@Composable
fun ShowBelowError(
    message: String
) {
    Row(
        modifier = Modifier.padding(top = Theme.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_circle_warning_filled),
            contentDescription = "error",
            tint = Theme.colors.destructive
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = message,
            color = Theme.colors.destructive,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Field label in the form-label style, with 12dp below it before its field.
 */
@Composable
fun TextLabel(
    text: String
) {
    Text(
        modifier = Modifier.padding(bottom = 12.dp),
        text = text,
        color = Theme.colors.text.primary,
        style = Theme.typography.formLabel,
    )
}

/**
 * Maps an id-type label string to a localized label or placeholder. isLabel chooses between the
 * two resources for a known type. For example, ID_PERSONA.label with isLabel false gives
 * dp_id_placeholder. Any unknown placeholder returns dp_id_label in both cases, ignoring isLabel.
 * It is composable only because it calls stringResource.
 */
@Composable
fun formatLabelPlaceholderComingFromBack(placeholder: String, isLabel: Boolean): String{
    return when (placeholder) {
        PersonalIdType.ID_PERSONA.label -> {
            stringResource(if (isLabel) R.string.dp_id_label else R.string.dp_id_placeholder)
        }
        PersonalIdType.NUM_SOCIO.label -> {
            stringResource(if (isLabel) R.string.dp_number_label else R.string.dp_number_placeholder)
        }
        else -> stringResource(R.string.dp_id_label)
    }
}
