/*
 * Callback building a route from LegalBasesRoute's name plus the id: id "42" gives
 * "<routeName>/42".
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation4.NavRoute

class NavigatePredictionDetail(private val navController: NavController) : (String) -> Unit {
    override fun invoke(predictionId: String) {
        navController.navigate(NavRoute.LegalBasesRoute.routeName + "/" + predictionId)
    }
}
