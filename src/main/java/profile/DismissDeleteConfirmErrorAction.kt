/*
 * Snackbar dismiss handler that lowers the view model's deleteAccountError flag.
 */
package profile

class DismissDeleteConfirmErrorAction(val viewModel: ProfileViewModel) : Function0<Unit> {

	override fun invoke() {
		viewModel.deleteAccountError.value = false
	}
}
