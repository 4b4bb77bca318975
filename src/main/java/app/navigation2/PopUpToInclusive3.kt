/*
 * popUpTo options block that sets inclusive, so the target destination is popped along with the
 * entries above it.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

internal object PopUpToInclusive3 : Lambda<Unit>(1), Function1<PopUpToBuilder, Unit> {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
