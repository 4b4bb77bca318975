package formfields

/** The value entered for one question of a form. */
data class FormFieldValue(val value: String)
