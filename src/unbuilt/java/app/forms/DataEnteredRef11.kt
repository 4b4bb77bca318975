/*
 * Turns the handler into a callback value of seven parameters, holding only the handler, which is
 * fixed at construction.
 */
package app.forms

import app.page.Preset
import app.forms.validation.FormDataEntryHandler
import app.forms.validation.FormQuestionType
import app.forms.model.FormConfiguration

class DataEnteredRef11(
    private val handler: FormDataEntryHandler
) : ((Int, String, String?, FormQuestionType, FormConfiguration?, Boolean, Preset) -> Unit) {
    override fun invoke(
        questionIndex: Int,
        type: String,
        value: String?,
        dataType: FormQuestionType,
        metaData: FormConfiguration?,
        isInitialValue: Boolean,
        preset: Preset
    ) {
        // Only metaData is left out; any configuration given has no effect on the handler.
        handler.onDataEntered(questionIndex, type, value, dataType, isInitialValue, preset)
    }
}
