package formdata

import com.weldaria.maker.repositories.remote.dto.form.FormFieldAnswerDto

/** The answers of a form as they are sent; [email] is the answer given to the email question. */
data class FormRequest(val answers: List<FormFieldAnswerDto>) {
    val email: String? get() = answers.firstOrNull { it.input == "email" }?.value
}
