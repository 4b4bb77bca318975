/*
 * Singleton callback that does nothing, for places that require a handler.
 */
package ralrivel.ui

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
