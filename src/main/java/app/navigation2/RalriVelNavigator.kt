/*
 * Navigates to the EditPersonalDataRalriVel route, appending the given id after a slash as a
 * single path segment.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation4.NavRoute

internal class RalriVelNavigator(private val navController: NavController) : (String) -> Unit {
    override fun invoke(idRalriVel: String) {
        navController.navigate(NavRoute.EditPersonalDataRalriVelRoute.routeName + "/" + idRalriVel)
    }
}
