/*
 * A callable object that sends the held NavController to the "favouritePlayer" route.
 */
package favourite

import androidx.navigation.NavController

class NavigateToFavouritePlayer(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("favouritePlayer")
    }
}
