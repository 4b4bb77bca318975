/*
 * Widget state holding the item handles from a successful load.
 */
package app.widget2

internal data class LoadedState(val items: List<BlazeHandle>) : WidgetState() {
    override fun toString() = "Loaded(items=$items)"
}
