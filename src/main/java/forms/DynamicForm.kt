package forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.model.FormField
import app.page.Preset
import formdata.FormFile
import formfields.FormFieldValue

/**
 * A form drawn from its [questions] (a text field each, in their order), prefilled from the
 * initial values by question name (name, surname, documentNumber, email and confirm_email, phone).
 * It has no button of its own: its host's button raises [isLoading], and the form then hands the
 * questions and the values entered, in question order, to [onSendForm]. While [isLoading] the
 * fields are off.
 */
@Composable
fun DynamicForm(
    questions: List<FormField>,
    labelString: String,
    preset: Preset,
    onSendForm: (List<FormField>, ArrayList<FormFieldValue>, MutableList<FormFile>) -> Unit,
    displayCamera: Boolean,
    themeColorsOverride: Boolean,
    forAccess: Boolean,
    isLoading: Boolean,
    hideLocalRalriVelField: Boolean,
    initialValueFirstName: String = "",
    initialValueLastName: String = "",
    initialValueIdCardNumber: String = "",
    initialValuePhone: String = "",
    initialValueMail: String = "",
) {
    val initial = mapOf(
        "name" to initialValueFirstName, "surname" to initialValueLastName,
        "documentNumber" to initialValueIdCardNumber, "phone" to initialValuePhone,
        "email" to initialValueMail, "confirm_email" to initialValueMail,
    )
    val values = remember(questions) {
        mutableStateMapOf<String, String>().apply { questions.forEach { put(it.id, initial[it.name].orEmpty()) } }
    }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        questions.sortedBy { it.position }.forEach { question ->
            OutlinedTextField(
                value = values[question.id].orEmpty(),
                onValueChange = { values[question.id] = it },
                label = { Text(question.label) },
                placeholder = { Text(question.placeholder) },
                enabled = !isLoading,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
    LaunchedEffect(isLoading) {
        if (isLoading) {
            val ordered = questions.sortedBy { it.position }
            val inputs = ordered.mapTo(ArrayList()) { FormFieldValue(values[it.id].orEmpty()) }
            onSendForm(ordered, inputs, mutableListOf())
        }
    }
}
