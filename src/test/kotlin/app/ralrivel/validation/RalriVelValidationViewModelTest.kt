/*
 * Drives the pass validation view model through a new pass's inputs and checks the per-field
 * errors and the combined validity flag. areInputsValid is collected on an unconfined scope before
 * any input, so it has a subscriber while the fields change. idleUntil waits wherever the flag
 * does not update at once.
 */
package app.ralrivel.validation

import androidx.lifecycle.SavedStateHandle
import app.di2.idleUntil
import com.weldaria.maker.common.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pass form's fields as the saved state keeps them, and when the form may be sent. */
@RunWith(RobolectricTestRunner::class)
class RalriVelValidationViewModelTest {

    @Test
    fun aNewPassNeedsItsPinBeforeTheFormIsValid() {
        val vm = RalriVelValidationViewModel(SavedStateHandle())
        vm.areInputsValid.launchIn(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined))
        // A new pass with no saved source starts with an empty pin, so three filled fields are not
        // yet enough for the form to be valid.
        runBlocking { vm.getSavedInputs(null, isNew = true) }
        vm.onNameEntered("Ana")
        vm.onDocNumEntered("12345678Z")
        vm.onNumEntered("1001")
        assertEquals("", vm.pinField.value.value)
        assertFalse(vm.areInputsValid.value)

        // A two-digit pin gets the short-pin error. Four digits, with the other fields filled,
        // make the form valid.
        vm.onPinEntered("12")
        assertEquals(R.string.dp_error_pin_short, vm.pinField.value.error)
        vm.onPinEntered("1234")
        idleUntil { vm.areInputsValid.value }
        assertTrue(vm.areInputsValid.value)

        // Emptying a single field is enough to set its error and turn validity back off.
        vm.onNameEntered("")
        assertEquals(R.string.dp_error_name_empty, vm.nameField.value.error)
        idleUntil { !vm.areInputsValid.value }
        assertFalse(vm.areInputsValid.value)
    }
}
