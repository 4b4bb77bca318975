/*
 * Callback that navigates to NewEditRalriVelRoute, adding false and the given id as path segments,
 * e.g. routeName/false/42.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation4.NavRoute

class RalriVelClickHandler(
    private val navController: NavController
) : (String) -> Unit {
    override fun invoke(idRalriVel: String) {
        navController.navigate("${NavRoute.NewEditRalriVelRoute.routeName}/false/$idRalriVel")
    }
}
