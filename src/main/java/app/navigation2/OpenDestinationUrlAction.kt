/*
 * Adapts the navigateToDestination extension to a plain function type. Each AccountAction received
 * is handed to that extension on the stored controller.
 */
package app.navigation2

import androidx.navigation.NavController
import app.common.utils.AccountAction
import app.navigation.navigateToDestination

internal class OpenDestinationUrlAction(private val navController: NavController) :
    (AccountAction) -> Unit {
    override fun invoke(destinationUrl: AccountAction) {
        navController.navigateToDestination(destinationUrl)
    }
}
