/*
 * Returns the Dependencies object whenever invoked as a no-argument function.
 */
package app.blaze.widgets

import app.di.Dependencies

internal object DefaultValueFactory : () -> Dependencies {
    override fun invoke() = Dependencies
}
