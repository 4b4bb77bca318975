/*
 * Callback picking a destination: main screen when isFirstApp is true, else the "more" route with
 * NavigateMoreWithPopUp options.
 */
package app.navigation2

import androidx.navigation.NavController
import app.navigation.navigateToMain

class NavigateMoreOrBack(private val isFirstApp: Boolean, private val navController: NavController) : () -> Unit {
    override fun invoke() {
        if (isFirstApp) {
            navController.navigateToMain()
        } else {
            navController.navigate("more", NavigateMoreWithPopUp)
        }
    }
}
