/*
 * Callback that removes the top back-stack entry from the held controller.
 */
package app.navigation2

import androidx.navigation.NavController

class LegalBasesPopBack(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
