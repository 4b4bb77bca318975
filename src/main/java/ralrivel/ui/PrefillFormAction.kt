/*
 * Prefills the form from a chosen StreetType. It copies the name into the text state and clears
 * the checked state, then reports the key and the street type's id through onConfirm.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import ralrivel.model.StreetType

class PrefillFormAction(
    val credentials: StreetType,
    val onConfirm: (String, String) -> Unit,
    val key: String,
    val textState: MutableState<String>,
    val checkedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        textState.value = credentials.name
        checkedState.value = false
        onConfirm(key, credentials.id)
    }
}
