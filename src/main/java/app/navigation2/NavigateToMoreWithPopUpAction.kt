/*
 * Navigates to "more" and, in the same call, pops the stack up to the "more" route using
 * PopUpToInclusiveOptions.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateToMoreWithPopUpAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("more") {
            popUpTo(
                "more",
                PopUpToInclusiveOptions
            )
        }
    }
}
