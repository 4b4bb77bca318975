package app.forms.model

/**
 * The extra text a form field shows (a description) and the label of the button that opens it.
 */
data class FormExtraInfo(
    val buttonText: String,
    val description: String,
)
