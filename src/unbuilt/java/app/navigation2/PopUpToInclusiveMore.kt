/*
 * popUpTo options block that sets inclusive, so the target destination itself is popped as well.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

internal object PopUpToInclusive2 : Lambda<Unit>(1), Function1<PopUpToBuilder, Unit> {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
