/*
 * When isFirstApp is false, goes to more, replacing any existing more entry through
 * MoreNavOptions; otherwise it navigates to main.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToMain

class MoreOrBackAction(
    private val isFirstApp: Boolean,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        when {
            !isFirstApp -> {
                navController.navigate(
                    route = "more",
                    builder = MoreNavOptions,
                )
            }

            else -> {
                navController.navigateToMain()
            }
        }
    }
}
