package app.blaze2

/**
 * Parses a value stored as text (for example a JSON array) back into its object form.
 */
internal interface ValueParser {
    fun parse(value: String): Any
}
