/*
 * Callback that navigates to the "more" route, applying the NavigateMoreOptionsInclusive options
 * block.
 */
package app.navigation2

import androidx.navigation.NavController

internal class NavigateToMoreAction2(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("more", NavigateMoreOptionsInclusive)
    }
}
