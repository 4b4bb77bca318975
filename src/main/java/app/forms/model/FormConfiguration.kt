package app.forms.model

/**
 * A form field's limits: text length, whether it spans lines, how many files it takes, and its
 * button text and description.
 */
data class FormConfiguration(
    val buttonText: String,
    val maxLength: Int,
    val multiline: Boolean,
    val description: String,
    val minLength: Int,
    val maxFiles: Int,
)
