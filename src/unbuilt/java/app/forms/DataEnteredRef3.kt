/*
 * Lets the handler be passed as a seven-parameter callback value, holding only the handler given
 * at construction.
 */
package app.forms

import app.page.Preset
import app.forms.validation.FormDataEntryHandler
import app.forms.validation.FormQuestionType
import app.forms.model.FormConfiguration

/** Function reference to [FormDataEntryHandler.onDataEntered]; the configuration is not passed on. */
class DataEnteredRef3(
    private val handler: FormDataEntryHandler
) : ((Int, String, String?, FormQuestionType, FormConfiguration?, Boolean, Preset) -> Unit) {
    /**
     * Nullable value and metaData let this also fit callbacks whose types declare them non-null.
     */
    override fun invoke(
        questionIndex: Int,
        type: String,
        value: String?,
        dataType: FormQuestionType,
        metaData: FormConfiguration?,
        isInitialValue: Boolean,
        preset: Preset
    ) {
        // Arguments keep their order.
        handler.onDataEntered(questionIndex, type, value, dataType, isInitialValue, preset)
    }
}
