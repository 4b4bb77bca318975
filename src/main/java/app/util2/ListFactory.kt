package app.util2

/**
 * Builds the read-only lists the app keeps in constants and states.
 */
object ListFactory {
    /** A list of items, in the order given. */
    fun <T> of(vararg items: T): List<T> = listOf(*items)
}
