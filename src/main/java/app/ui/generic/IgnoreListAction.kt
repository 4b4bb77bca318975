/*
 * Accepts a list of any element type and ignores it.
 */
package app.ui.generic

object IgnoreListAction : (List<*>) -> Unit {
    override fun invoke(items: List<*>) {}
}
