/*
 * Supplies the shared Dependencies object each time it is invoked.
 */
package app.stories2

import app.di.Dependencies

internal object DefaultProvider : () -> Dependencies {
    override fun invoke(): Dependencies {
        return Dependencies
    }
}
