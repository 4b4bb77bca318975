package app.forms.model

/**
 * One choice of a form field, in its place among the others.
 */
data class FormOption(
    val id: String,
    val name: String,
    val position: Int,
)
