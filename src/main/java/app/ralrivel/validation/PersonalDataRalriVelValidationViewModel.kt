/*
 * Holds a personal data form in the saved state handle, with one FieldState flow per field, and
 * publishes whether the required fields are complete. fill loads stored subscriber data and marks
 * each value with error -1. onEntered writes typed input with a null error. isValid combines eight
 * of the field flows and accepts both of the error values that fill and onEntered write.
 */
package app.ralrivel.validation

import androidx.lifecycle.SavedStateHandle
import form.FieldState
import ralrivel.model.RalriVelPersonalData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import savedstate.StateHandleFlows

/**
 * Holds the personal data form fields and whether the required ones are valid.
 */
class PersonalDataRalriVelValidationViewModel(val handle: SavedStateHandle) : ViewModel() {

    /**
     * Each field flow is built on the handle key of the same name, and fill and onEntered write to
     * those same keys.
     */
    val street = StateHandleFlows.fieldFlow(0, handle, "street")
    val route = StateHandleFlows.fieldFlow(0, handle, "route")
    val number = StateHandleFlows.fieldFlow(0, handle, "number")
    val floor = StateHandleFlows.fieldFlow(0, handle, "floor")
    val staircase = StateHandleFlows.fieldFlow(0, handle, "staircase")
    val country = StateHandleFlows.fieldFlow(0, handle, "country")
    val province = StateHandleFlows.fieldFlow(0, handle, "province")
    val locality = StateHandleFlows.fieldFlow(0, handle, "locality")
    val postalCode = StateHandleFlows.fieldFlow(0, handle, "postalCode")
    val iban = StateHandleFlows.fieldFlow(0, handle, "iban")
    val documentNumber = StateHandleFlows.fieldFlow(0, handle, "documentNumber")
    val email = StateHandleFlows.fieldFlow(0, handle, "email")
    val phone = StateHandleFlows.fieldFlow(0, handle, "phone")

    val phoneMutable = MutableStateFlow("")
    val phoneFlow = phoneMutable.asStateFlow()

    /** Fills the fields from the pass's subscriber data, each as first filled in (error -1). */
    fun fill(data: RalriVelPersonalData) {
        // Keys are paired with the model's properties by meaning, not by name: route takes
        // streetType, number takes streetNumber, staircase takes floorStair and postalCode takes
        // zip.
        listOf(
            "documentNumber" to data.documentNumber, "email" to data.email, "phone" to data.phone,
            "street" to data.street, "route" to data.streetType, "number" to data.streetNumber,
            "floor" to data.floor, "staircase" to data.floorStair, "country" to data.country,
            "locality" to data.locality, "postalCode" to data.zip, "iban" to data.iban,
        ).forEach { (key, value) -> handle[key] = FieldState(value, -1) }
    }

    /** Writes a field as typed (key: one of the field names above). */
    fun onEntered(key: String, input: String) {
        handle[key] = FieldState(input, null)
    }

    // Every required field must be filled in and carry no error (null, -1 or 0).
    val isValid: StateFlow<Boolean> =
        combine(
            documentNumber, email, phone,
            street, number, locality, postalCode, iban
        ) { fields ->
            fields.all { field ->
                field.value.isNotEmpty() && (field.error == null || field.error == -1 || field.error == 0)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )
}
