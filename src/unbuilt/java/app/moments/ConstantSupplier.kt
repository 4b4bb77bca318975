/*
 * Supplier object returning Dependencies.defaultValue on every call.
 */
package app.moments

import app.di.Dependencies

internal object ConstantSupplier : () -> Any? {
    override fun invoke(): Any? {
        return Dependencies.defaultValue
    }
}
