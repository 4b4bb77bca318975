/*
 * A callable object that sends the held NavController to the "favouriteTeam" route.
 */
package favourite

import androidx.navigation.NavController

class NavigateToFavouriteTeam(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("favouriteTeam")
    }
}
