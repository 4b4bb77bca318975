/*
 * A shared no-argument callback whose invocation does nothing at all.
 */
package previewapp

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
