/*
 * A function that ignores its argument and always returns null.
 */
package app.ui.more

object ReturnNullFunction : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
