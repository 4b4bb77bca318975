package app.forms.model

/**
 * The backend's answer to a sent form: its id, result code and message, and one entry per field
 * it refused.
 */
data class FormAnswer(
    val id: String,
    val code: String,
    val message: String,
    val violations: List<FormAnswer2>,
)
