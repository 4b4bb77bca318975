/*
 * Dialog dismiss handler that hides the delete dialog by clearing patchLoadingFlow.
 */
package profile

class DismissDeleteDialogAction(val viewModel: ProfileViewModel) : Function0<Unit> {

	override fun invoke() { viewModel.patchLoadingFlow.value = false }
}
