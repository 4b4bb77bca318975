/*
 * Callback navigating to the literal "favourites" route with default navigation options.
 */
package app.navigation2

import androidx.navigation.NavController

class NavigateFavourites(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate("favourites")
    }
}
