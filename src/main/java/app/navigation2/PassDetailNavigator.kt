/*
 * Navigates to the MyTickets route with the id appended as one path segment, for example routeName
 * + "/" + "42".
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation4.NavRoute

internal class PassDetailNavigator(private val navController: NavController) : (String) -> Unit {
    override fun invoke(idRalriVel: String) {
        navController.navigate(NavRoute.MyTicketsRoute.routeName + "/" + idRalriVel)
    }
}
