/*
 * Wraps a no-argument action in its own callback object that forwards each call.
 */
package ralrivel.ui

class UnitActionWrapper(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() = action()
}
