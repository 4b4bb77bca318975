/*
 * Snackbar dismiss handler: lowers credentialsError, then calls clearCredentials on the view
 * model.
 */
package profile

class DismissDeleteErrorAction(val viewModel: ProfileViewModel) : Function0<Unit> {

	override fun invoke() {
		viewModel.credentialsError.value = false
		viewModel.clearCredentials()
	}
}
