package app.forms.model

/**
 * One refused field of a sent form: the field's path and why it was refused.
 */
data class FormAnswer2(
    val propertyPath: String,
    val message: String,
)
