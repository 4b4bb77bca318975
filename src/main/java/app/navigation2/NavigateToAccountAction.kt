/*
 * Callback that navigates to the "account" route with no extra options.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateToAccountAction(
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("account")
    }
}
