/*
 * Singleton no-argument function object that does nothing when invoked, for callbacks.
 */
package previewapp

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
