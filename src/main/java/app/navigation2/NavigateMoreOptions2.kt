/*
 * Navigation options block that pops back to the "more" destination and removes that entry too,
 * through PopUpToInclusive3.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

internal object NavigateMoreOptions2 : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("more", PopUpToInclusive3)
    }
}
