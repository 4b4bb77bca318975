package ralrivel.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.ralrivel.validation.PersonalDataRalriVelValidationViewModel
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import components.ActionButton
import either.Either
import form.FieldState
import ralrivel.model.RalriVel
import ralrivel.model.RalriVelPersonalData
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType

/**
 * The subscriber data form of a pass: the holder's document, e-mail and phone (shown read-only
 * unless [fieldsEnabled]), the residence (street type, street, number, floor, staircase, country,
 * locality, postal code) and the IBAN, filled from [ralriVelSubscriber]. Save sends the twelve
 * fields in RalriVelPersonalData's order; a saved edit returns to the previous screen.
 */
@Composable
fun personalDataRalriVelInfo(
    navController: NavController,
    viewModel: RalriVelViewModel,
    fieldsEnabled: Boolean,
    scaffoldState: ScaffoldState,
    ralriVelSubscriber: RalriVelPersonalData,
    primaryRalriVel: RalriVel,
    validationViewModel: PersonalDataRalriVelValidationViewModel = hiltViewModel(),
) {
    // Filled before the fields are first read, so each text field starts from the saved value.
    remember(ralriVelSubscriber) { validationViewModel.fill(ralriVelSubscriber) }
    val isValid by validationViewModel.isValid.collectAsStateWithLifecycle()
    val fields = listOf(
        validationViewModel.documentNumber, validationViewModel.email, validationViewModel.phone,
        validationViewModel.street, validationViewModel.route, validationViewModel.number,
        validationViewModel.floor, validationViewModel.staircase, validationViewModel.country,
        validationViewModel.locality, validationViewModel.postalCode, validationViewModel.iban,
    ).map { it.collectAsStateWithLifecycle().value }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.surface)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        SectionTitle(stringResource(R.string.dp_subscriber_data))
        PersonalDataField(stringResource(R.string.dp_dni_label), "documentNumber", fields[0], fieldsEnabled, validationViewModel)
        PersonalDataField(stringResource(R.string.email), "email", fields[1], fieldsEnabled, validationViewModel)
        PersonalDataField(stringResource(R.string.dp_phone), "phone", fields[2], fieldsEnabled, validationViewModel)

        SectionTitle(stringResource(R.string.dp_residence_info))
        PersonalDataFormLambdas.wayLabelLambda()
        val streetTypes = viewModel.streetTypesState.value.streetTypes
        SelectorField(
            shown = streetTypes.data.firstOrNull { it.id == fields[4].value }?.name ?: fields[4].value,
            arrow = { StreetTypeArrowIcon(it)() },
        ) { text, expanded ->
            StreetTypeMenuContent(streetTypes, validationViewModel::onEntered, "route", text, expanded)
        }
        PersonalDataField(stringResource(R.string.dp_street), "street", fields[3], true, validationViewModel)
        PersonalDataField(stringResource(R.string.dp_number), "number", fields[5], true, validationViewModel)
        PersonalDataField(stringResource(R.string.dp_floor), "floor", fields[6], true, validationViewModel)
        PersonalDataField(stringResource(R.string.dp_staircase), "staircase", fields[7], true, validationViewModel)
        PersonalDataFormLambdas.countryLabelLambda()
        val countries = viewModel.countriesDpState.value.countriesDP
        SelectorField(
            shown = countries.data.firstOrNull { it.isoCode == fields[8].value }?.name ?: fields[8].value,
            arrow = { CountrySelectorArrowIcon(it)() },
        ) { text, expanded ->
            CountryDropdownContent(countries, validationViewModel::onEntered, "country", text, expanded)
        }
        PersonalDataField(stringResource(R.string.dp_locality), "locality", fields[9], true, validationViewModel)
        PersonalDataField(stringResource(R.string.dp_postal_code), "postalCode", fields[10], true, validationViewModel)

        SectionTitle(stringResource(R.string.dp_bank_account_info))
        PersonalDataField(stringResource(R.string.dp_iban), "iban", fields[11], true, validationViewModel)

        ActionButton(
            onClick = { viewModel.editPersonalData(primaryRalriVel.id, fields.map { it.value }) },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = isValid,
            content = { PersonalDataFormLambdas.saveButtonLambda() }
        )
    }

    when (val saved = viewModel.editPersonalDataState.value.editRalriVelPersonalData) {
        is Either.Right -> if (saved.value == true) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = stringResource(R.string.dp_success_edit),
                actionLabel = SnackbarType.SUCCESS.getKey(),
                onDismiss = {
                    viewModel.editPersonalDataState.value = RalriVelViewModel.UiEditRalriVelPersonalDataState()
                    navController.popBackStack()
                }
            )
        }
        is Either.Left -> ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = saved.value.message.ifEmpty { stringResource(R.string.dp_error_identification) },
            actionLabel = SnackbarType.ERROR.getKey(),
            onDismiss = { viewModel.editPersonalDataState.value = RalriVelViewModel.UiEditRalriVelPersonalDataState() }
        )
    }
}

@Composable
private fun SectionTitle(text: String) {
    Text(
        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
        text = text,
        color = Theme.colors.text.primary,
        fontWeight = FontWeight.Bold,
    )
}

/** A labelled field: editable when [enabled], else its value as plain text. */
@Composable
private fun PersonalDataField(
    label: String,
    key: String,
    field: FieldState,
    enabled: Boolean,
    validationViewModel: PersonalDataRalriVelValidationViewModel,
) {
    TextLabel(text = label)
    if (enabled) {
        CustomTextField(
            value = field.value,
            label = label,
            fieldState = field,
            onValueChange = { validationViewModel.onEntered(key, it) }
        )
    } else {
        Text(
            modifier = Modifier.padding(bottom = 24.dp),
            text = field.value,
            color = Theme.colors.text.secondary,
            style = Theme.typography.formInput,
        )
    }
}

/** A read-only box showing the chosen item's name; tapping it opens [menu] under it. */
@Composable
private fun SelectorField(
    shown: String,
    arrow: @Composable (MutableState<Boolean>) -> Unit,
    menu: @Composable androidx.compose.foundation.layout.ColumnScope.(MutableState<String>, MutableState<Boolean>) -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    val text = remember(shown) { mutableStateOf(shown) }
    Box(modifier = Modifier.padding(top = 12.dp, bottom = 24.dp)) {
        androidx.compose.foundation.layout.Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded.value = true }
                .padding(vertical = 12.dp)
        ) {
            Text(modifier = Modifier.weight(1f), text = text.value, color = Theme.colors.text.primary, style = Theme.typography.formInput)
            arrow(expanded)
        }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            menu(text, expanded)
        }
    }
}
