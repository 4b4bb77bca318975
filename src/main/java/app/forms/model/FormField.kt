package app.forms.model

/**
 * One field of a form module: its input type, name and texts, its place in the form, whether its
 * value must be unique or given at all, its limits, its options (for choices) and extra info.
 */
data class FormField(
    val id: String,
    val type: String,
    val name: String,
    val label: String,
    val placeholder: String,
    val position: Int,
    val unique: Boolean,
    val required: Boolean,
    val configuration: FormConfiguration,
    val options: List<FormOption>,
    val extraInfo: FormExtraInfo,
)
