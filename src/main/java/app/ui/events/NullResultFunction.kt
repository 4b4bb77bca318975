/*
 * A function object that ignores its argument and always returns null.
 */
package app.ui.events

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
