package app.forms

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.forms.model.FormAnswer
import app.forms.model.FormField
import app.page.DataModuleModel
import app.repositories.FormRepository
import com.weldaria.maker.repositories.remote.dto.form.FormFieldAnswerDto
import formdata.FormFile
import formfields.FormFieldValue
import hb.FileUploader

/**
 * The state of the page's form modules, each kept under its preset's key: the last answer of the
 * backend, whether a send is under way, has been taken or has failed, and the form itself. Sends
 * go through [formRepository] (see sendForm), files through [fileUploader].
 */
class FormViewModel(
    val formRepository: FormRepository,
    val fileUploader: FileUploader,
) : ViewModel() {
    val answers = mutableStateMapOf<String, FormAnswer>()
    val sending = mutableStateMapOf<String, Boolean>()
    val sent = mutableStateMapOf<String, Boolean>()
    val failed = mutableStateMapOf<String, Boolean>()
    val modules = mutableStateMapOf<String, DataModuleModel>()

    /** True once the form takes no more answers. */
    val finished = mutableStateOf(false)

    /** Ends the send of the form under [hashKey]: taken, or failed when [isError]. */
    fun setSent(hashKey: String, isError: Boolean) {
        sending[hashKey] = false
        sent[hashKey] = !isError
        failed[hashKey] = isError
    }

    /** Forgets the result of the last send, so the form can be filled in again. */
    fun clearForm(hashKey: String) {
        answers[hashKey] = FormAnswer("", "", "", emptyList())
        sending[hashKey] = false
        sent[hashKey] = false
        failed[hashKey] = false
    }

    companion object {
        /**
         * One answer per question, matched by index with [inputs]: a file question is answered with
         * the ids of the uploaded files, any other with the value entered.
         */
        @JvmStatic
        fun buildAnswers(
            viewModel: FormViewModel,
            inputs: ArrayList<FormFieldValue>,
            questions: List<FormField>,
            files: MutableList<FormFile>,
        ): List<FormFieldAnswerDto> = questions.mapIndexed { i, question ->
            val value = if (question.type == "file") files.mapNotNull { it.id }.joinToString(",")
            else inputs.getOrNull(i)?.value ?: ""
            FormFieldAnswerDto(input = question.name, value = value)
        }
    }
}
