package app.forms

import androidx.compose.runtime.MutableState
import app.forms.validation.FormFieldValue
import app.forms.model.FormField
import app.forms.model.FormFile

/** Resets the state; invokes the callback when [isSelected] is true, otherwise sets the state back to true. */
class SelectionConfirmAction(
    private val isExpandedState: MutableState<Boolean>,
    private val isSelected: Boolean?,
    private val onConfirm: (List<FormField>, ArrayList<FormFieldValue>, List<FormFile>) -> Unit,
    private val items: List<FormField>,
    private val selections: ArrayList<FormFieldValue>
) : (() -> Unit) {
    override fun invoke() {
        // Cleared first, so after a confirm the state stays false.
        this@SelectionConfirmAction.isExpandedState.value = false
        // A null isSelected takes the else branch like false; on confirm the file list is always
        // empty.
        if (isSelected == true) onConfirm(items, selections, emptyList())
        else this@SelectionConfirmAction.isExpandedState.value = true
    }
}
