/*
 * A no-op callback for places that require a click handler but need none.
 */
package app.ui.more

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
