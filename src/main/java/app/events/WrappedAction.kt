/*
 * Wraps a lambda in a named callable class that forwards each call to it.
 */
package app.events

class WrappedAction(
    private val action: () -> Unit
) : () -> Unit {

    override fun invoke() {
        action()
    }

}
