package ralrivel.ui

import app.ralrivel.validation.RalriVelValidationViewModel
import ralrivel.model.RalriVel

/**
 * Seeds the validation view model's saved state before the form uses it. The name, docnum and num
 * entries take the record's name, document number and number. Each falls back to an empty string
 * when the record or that value is null, and the pin entry is always emptied. validationEnabled is
 * set only after all four entries are written.
 */
suspend fun NewEditRalriVelInfoSetup(
    viewModel: RalriVelValidationViewModel,
    ralriVel: RalriVel?,
    validationEnabled: Boolean,
) {
    val currentName = ralriVel?.name ?: ""
    val currentDocumentNumber = ralriVel?.documentNumber ?: ""
    val currentNumber = ralriVel?.number ?: ""

    val savedStateHandle = viewModel.savedStateHandle
    savedStateHandle["name"] =
        viewModel.nameField.value.copy(
            currentName,
            -1,
        )
    savedStateHandle["docnum"] =
        viewModel.docnumField.value.copy(
            currentDocumentNumber,
            -1,
        )
    savedStateHandle["num"] =
        viewModel.numField.value.copy(
            currentNumber,
            -1,
        )
    savedStateHandle["pin"] =
        viewModel.pinField.value.copy(
            "",
            -1,
        )
    viewModel.validationEnabled.value =
        validationEnabled
}
