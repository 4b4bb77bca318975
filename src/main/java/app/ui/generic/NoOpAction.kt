package app.ui.generic

/**
 * Zero-argument callback that does nothing, for optional click handlers.
 */
object NoOpAction : () -> Unit {
    /**
     * Intentionally empty body.
     */
    override fun invoke() {}
}
