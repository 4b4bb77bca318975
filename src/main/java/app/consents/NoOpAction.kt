/*
 * A shared callback that does nothing, used as a dialog's dismiss handler.
 */
package app.consents

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
