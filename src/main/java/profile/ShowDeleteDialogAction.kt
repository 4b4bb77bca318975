/*
 * Delete button handler that opens the confirmation dialog by setting patchLoadingFlow.
 */
package profile

class ShowDeleteDialogAction(val viewModel: ProfileViewModel) : Function0<Unit> {

	override fun invoke() { viewModel.patchLoadingFlow.value = true }
}
