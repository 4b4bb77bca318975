/*
 * A shared no-argument callback that does nothing, for parameters that require an action.
 */
package app.navigation2

import kotlin.jvm.internal.Lambda

internal object EmptyAction2 : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
    }
}
