/*
 * Holds an action and runs it when invoked, so this object can be passed wherever a () -> Unit is
 * expected.
 */
package app.ui.hero

class ActionInvokerCopy(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
