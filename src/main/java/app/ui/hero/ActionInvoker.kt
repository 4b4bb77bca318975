/*
 * Wraps a lambda in an object that is itself a () -> Unit and runs that action when invoked.
 */
package app.ui.hero

class ActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
