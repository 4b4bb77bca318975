package errors

/**
 * The error a screen shows: an unknown failure with its description, or a named empty state.
 */
sealed class ErrorType(val description: String) {
    class Unknown(description: String) : ErrorType(description)

    /** The shop has no articles to show. */
    object STORE : ErrorType("store-empty")

    fun message(): String = description
}
