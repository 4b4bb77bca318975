/*
 * A no-argument callback that sets the view model's loading flag to false.
 */
package ralrivel.ui

class ClearErrorAction(
    val viewModel: TicketDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableLoading.value = false
    }
}
