/*
 * Keeps what the user enters in a local state map keyed by question id and draws one input per
 * question, sorted by position. On send, it turns the map into a list of values in that same
 * sorted order, so the nth value belongs to the nth question. Refusals are matched to questions by
 * name.
 */
package app.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.forms.model.FormAnswer2
import app.forms.model.FormField
import app.page.DataModuleModel
import app.page.Preset
import app.theme.colors.GalleryColors
import data.mapper.concatenate
import formdata.FormFile
import formfields.FormFieldValue

/**
 * The questions of a form module in their order (a check box for a checkbox question, a text field
 * for any other; required ones marked with "*", each with the backend's refusal under it) and its
 * send button, which hands the questions and the values entered to [sendFormAnswers]. The button is
 * off while a send is under way, once the form is sent and once it takes no more answers.
 */
@Composable
fun FormFields(
    formViewModel: FormViewModel,
    form: DataModuleModel,
    preset: Preset,
    sendFormAnswers: (List<FormField>, ArrayList<FormFieldValue>, MutableList<FormFile>) -> Unit,
    isSending: Boolean,
    answers: List<FormAnswer2>,
    sent: Boolean,
) {
    val colors = GalleryColors.current
    // Sorted again only when form changes; sortedBy is stable, so questions with equal positions
    // keep their order in inputs.
    val questions = remember(form) { form.inputs.sortedBy { it.position } }
    // The map starts empty and is rebuilt empty whenever the preset's concatenated key changes,
    // dropping what was typed; a new form alone does not clear it.
    val values = remember(preset.concatenate()) { mutableStateMapOf<String, String>() }
    Column(
        Modifier.fillMaxWidth().background(colors.background ?: Color.Transparent).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (form.title.isNotEmpty()) Text(form.title, color = colors.text ?: Color.Unspecified, fontWeight = FontWeight.Bold)
        // The label falls back to the question's name when its label is empty. For example, a
        // required question named email with no label reads "email *".
        questions.forEach { question ->
            val label = question.label.ifEmpty { question.name } + if (question.required) " *" else ""
            // Only the exact type "checkbox" gets a box; every other type, including unknown ones,
            // gets a text field.
            if (question.type == "checkbox") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Stored as the text "true" or "false". A box never touched has no entry and
                    // is sent as "", not "false".
                    Checkbox(
                        checked = values[question.id] == "true",
                        onCheckedChange = { values[question.id] = it.toString() },
                        enabled = !isSending,
                    )
                    Text(label, color = colors.text ?: Color.Unspecified)
                }
            } else {
                // Single-line unless the configuration asks for multiline or the type is
                // "textarea".
                OutlinedTextField(
                    value = values[question.id] ?: "",
                    onValueChange = { values[question.id] = it },
                    label = { Text(label) },
                    placeholder = if (question.placeholder.isNotEmpty()) ({ Text(question.placeholder) }) else null,
                    enabled = !isSending,
                    singleLine = !question.configuration.multiline && question.type != "textarea",
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Matched on question.name, not on id, and every matching message is listed under the
            // question.
            answers.filter { it.propertyPath == question.name }.forEach {
                Text(it.message, color = Color.Red)
            }
        }
        // The values are read when the button is clicked, with "" for any question never answered;
        // the files list is always passed new and empty.
        Button(
            onClick = {
                val inputs = ArrayList(questions.map { FormFieldValue(values[it.id] ?: "") })
                sendFormAnswers(questions, inputs, mutableListOf())
            },
            enabled = !isSending && !sent && !formViewModel.finished.value,
            colors = ButtonDefaults.buttonColors(backgroundColor = colors.accent ?: Color.DarkGray),
        ) {
            // White text on the accent colour, or on dark grey when the gallery sets no accent.
            Text(form.textButton, color = Color.White)
        }
    }
}
