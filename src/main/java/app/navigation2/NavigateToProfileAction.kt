/*
 * Callback that navigates to the "profile" route, applying the NavigateMoreOptions options block.
 */
package app.navigation2

import androidx.navigation.NavController

internal class NavigateToProfileAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("profile", NavigateMoreOptions)
    }
}
