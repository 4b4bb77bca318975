/*
 * Navigation options block that pops back to the "more" destination with PopUpToInclusive2. That
 * object also sets inclusive, so the "more" entry itself is removed.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

internal object NavigateMoreWithPopUp : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("more", PopUpToInclusive2)
    }
}
