package app.widget2

/**
 * An item a widget shows (a story or a moment), known by its id.
 */
interface BlazeHandle {
    val id: String
}
