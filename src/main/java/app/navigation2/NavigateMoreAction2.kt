/*
 * Callback that navigates to the "more" route, using options that pop up to any existing "more"
 * entry inclusively.
 */
package app.navigation2

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class NavigateMoreAction2(private val navController: NavController) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Because the pop is inclusive, the existing "more" entry and everything above it are
        // removed before the new one is pushed.
        navController.navigate("more", NavigateMoreOptions2)
    }
}
