/*
 * Keeps four pass fields (name, document number, number and PIN) in the saved state handle,
 * validates each one as it is entered and publishes whether the form as a whole can be accepted.
 * The entry methods write a FieldState whose error is a string resource ID, null for valid, or -1.
 * The four field flows feed areInputsValid, which applies the rules in inputsValid according to
 * validationEnabled. getSavedInputs hands this view model to NewEditRalriVelInfoSetup, which fills
 * the fields for an existing pass or a new one.
 */
package app.ralrivel.validation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.annotation.StringRes
import com.weldaria.maker.common.R
import form.FieldState
import ralrivel.model.RalriVel
import ralrivel.ui.NewEditRalriVelInfoSetup
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import savedstate.StateHandleFlows

/**
 * Encapsulates the dynamic state and business logic for the RalriVel validation screen.
 */
class RalriVelValidationViewModel(val handle: SavedStateHandle) : ViewModel() {

    /** The handle the fields are stored in (NewEditRalriVelInfoSetup writes them). */
    val savedStateHandle: SavedStateHandle get() = handle

    /**
     * Each flow is built on the handle key named beside it, and enter, onPinEntered and
     * onPinEditEntered write to those same keys.
     */
    val nameField = StateHandleFlows.fieldFlow(0, handle, "name")
    val docnumField = StateHandleFlows.fieldFlow(0, handle, "docnum")
    val numField = StateHandleFlows.fieldFlow(0, handle, "num")
    val pinField = StateHandleFlows.fieldFlow(0, handle, "pin")


    /**
     * Chooses between the two rule sets in inputsValid. It is read only when combine runs, so
     * changing it alone does not recompute areInputsValid until one of the four fields changes.
     */
    val validationEnabled: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Stays false until all four flows have emitted and combine has run. The upstream is kept
     * alive for 5 seconds after the last collector stops.
     */
    val areInputsValid: StateFlow<Boolean> =
        combine(nameField, docnumField, numField, pinField) { name, docnum, num, pin ->
            inputsValid(
                name, docnum, num, pin
            ) }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = false
            )

    // When validation is enabled the pin has to be filled in as well; otherwise only its error is checked.
    private fun inputsValid(
		name: FieldState,
		docnum: FieldState,
		num: FieldState,
		pin: FieldState
    ):  Boolean {

		// Taken together, the enabled branches require all four values to be non-empty, every
		// error to be null or -1, and at least one error to be null. Example: all four errors at
		// -1 gives false, but retyping the name, which stores a null error, gives true.
		if (validationEnabled.value){
            // This branch needs name's error to be null. The next three branches ask the same of
            // num, pin and docnum in turn, and each allows -1 for the other fields.
            if (name.value.isNotEmpty() && name.error == null && docnum.value.isNotEmpty() &&
                (docnum.error == null || docnum.error == -1) && num.value.isNotEmpty()
                && (num.error == null || num.error == -1) && pin.value.isNotEmpty()
                && (pin.error == null || pin.error == -1)) return true
            if (num.value.isNotEmpty() && num.error == null && name.value.isNotEmpty() &&
                (name.error == null || name.error == -1) && docnum.value.isNotEmpty()
                && (docnum.error == null || docnum.error == -1)&& pin.value.isNotEmpty()
                && (pin.error == null || pin.error == -1)) return true
            if (pin.value.isNotEmpty() && pin.error == null && name.value.isNotEmpty() &&
                (name.error == null || name.error == -1) && docnum.value.isNotEmpty()
                && (docnum.error == null || docnum.error == -1)&& num.value.isNotEmpty()
                && (num.error == null || num.error == -1)) return true
            if (docnum.value.isNotEmpty() && docnum.error == null && name.value.isNotEmpty() &&
                (name.error == null || name.error == -1) && num.value.isNotEmpty()
                && (num.error == null || num.error == -1)&& pin.value.isNotEmpty()
                && (pin.error == null || pin.error == -1)) return true
        } else{
            // With validation off, the pin value is not checked. Name, docnum and num must be
            // non-empty, all four errors must be null or -1, and at least one must be null.
            // Example: onPinEditEntered("") stores an empty pin with error -1, which passes here.
            if (name.value.isNotEmpty() && name.error == null && docnum.value.isNotEmpty() &&
                (docnum.error == null || docnum.error == -1) && num.value.isNotEmpty()
                && (num.error == null || num.error == -1)
                && (pin.error == null || pin.error == -1)) return true
            if (num.value.isNotEmpty() && num.error == null && name.value.isNotEmpty() &&
                (name.error == null || name.error == -1) && docnum.value.isNotEmpty()
                && (docnum.error == null || docnum.error == -1)
                && (pin.error == null || pin.error == -1)) return true
            // Here pin's error must be null, while its value may still be empty.
            if (pin.error == null && name.value.isNotEmpty() &&
                (name.error == null || name.error == -1) && num.value.isNotEmpty()
                && (num.error == null || num.error == -1) && docnum.value.isNotEmpty()
                && (docnum.error == null || docnum.error == -1)) return true
            if (docnum.value.isNotEmpty() && docnum.error == null && name.value.isNotEmpty() &&
                (name.error == null || name.error == -1) && num.value.isNotEmpty()
                && (num.error == null || num.error == -1)
                && (pin.error == null || pin.error == -1)) return true
        }
		// Reached when a required value is empty, when any error is a resource ID, or when all
		// four errors are -1.
		return false
    }


    /**
     * Fills the fields from the pass being edited (empty for a new one); a new pass needs its PIN.
     * See NewEditRalriVelInfoSetup.
     */
    suspend fun getSavedInputs(ralriVel: RalriVel?, isNew: Boolean) =
        NewEditRalriVelInfoSetup(this, ralriVel, isNew)

    /**
     * A non-empty entry stores a null error, which meets the at-least-one-null rule in
     * inputsValid.
     */
    fun onNameEntered(input: String) = enter("name", input, R.string.dp_error_name_empty)

    fun onDocNumEntered(input: String) = enter("docnum", input, R.string.dp_error_dni_empty)

    fun onNumEntered(input: String) = enter("num", input, R.string.dp_error_num_empty)

    /** The PIN of a new pass: required. */
    fun onPinEntered(input: String) {
        // copy replaces the value and the error and keeps the rest of the current state. With an
        // empty default the validator never returns -1 here: "" gives the empty-PIN error, "12"
        // gives the short-PIN error and "1234" gives null.
        handle["pin"] = pinField.value.copy(input, PinValidator.validatePinInput("", input, true))
    }

    /** The PIN when editing: may stay empty. */
    fun onPinEditEntered(input: String) {
        // Here "" gives -1, which inputsValid accepts, "12" gives the short-PIN error and "123"
        // gives null.
        handle["pin"] = pinField.value.copy(input, PinValidator.validatePinInput("", input, false))
    }

    // A required field: empty gives its error, anything else is valid.
    private fun enter(key: String, input: String, @StringRes emptyError: Int) {
        // Example: "" stores emptyError and "Ana" stores null; this method never writes -1.
        handle[key] = FieldState(input, if (input.isEmpty()) emptyError else null)
    }

}
