package app.ui.more

import androidx.navigation.NavController
import app.navigation.navigateWithFlag

class NavigateBackAction(private val navController: NavController) : () -> Unit {
    /**
     * Goes to the consents screen (the More tab's consents item), whatever the class name suggests.
     */
    override fun invoke() = navController.navigateWithFlag()
}
