/*
 * Confirm handler for the delete dialog, delegating to handleAccountAction with navigation.
 */
package profile

import androidx.navigation.NavController

class DeleteAccountAction(val viewModel: ProfileViewModel, val navController: NavController) : Function0<Unit> {

	override fun invoke() { viewModel.handleAccountAction(navController) }
}
