package failure

/** A form (or one of its files) that could not be sent: no answer from the backend. */
data class FormFailure(val message: String)
