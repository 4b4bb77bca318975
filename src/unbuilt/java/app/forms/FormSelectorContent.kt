/*
 * Forwards all eleven parameters, unchanged and in the same order, to FormSelector, adding no
 * state or logic of its own, so its behaviour is that of FormSelector.
 */
package app.forms

import androidx.compose.runtime.Composable
import app.page.Preset
import app.forms.validation.FormFieldValue
import app.forms.validation.FormQuestionType
import app.forms.model.FormAnswer2
import app.forms.model.FormConfiguration
import app.forms.model.FormOption

/** Renders the form selector with the given arguments. */
@Composable
fun FormSelectorContent(
    options: List<FormOption>, label: String, dataSource: FormFieldValue,
    onValueChanged: (Int, String, String, FormQuestionType, FormConfiguration, Boolean, Preset) -> Unit,
    questionIndex: Int, required: Boolean, configuration: FormConfiguration,
    preset: Preset, style: FormAnswer2, enabled: Boolean, readOnly: Boolean
) {
    // onValueChanged needs a non-null value and configuration; a callback that accepts nullable
    // ones also fits this parameter.
    return FormSelector(options, label, dataSource, onValueChanged, questionIndex, required, configuration, preset, style, enabled, readOnly)
}
