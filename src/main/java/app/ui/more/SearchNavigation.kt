/*
 * Callback that navigates the held NavController to the "search" route when invoked.
 */
package app.ui.more

import androidx.navigation.NavController

class SearchNavigation(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("search")
    }
}
