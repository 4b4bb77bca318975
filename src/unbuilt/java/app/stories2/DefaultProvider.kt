package app.stories2

import app.dependencies.Dependencies

/**
 * Returns the same Dependencies object on every call.
 */
object DefaultProvider : () -> Dependencies {
    override fun invoke(): Dependencies {
        return Dependencies
    }
}
