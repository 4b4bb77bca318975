/*
 * Accepts a string and ignores it, for callers that need a handler.
 */
package app.ui.generic

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) {}
}
