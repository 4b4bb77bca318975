/*
 * Creates a new RalriVel through the view model's use case and publishes the returned result in
 * newRalriVelState.
 */
package ralrivel.ui

class NewRalriVelCoroutine(
    private val viewModel: RalriVelViewModel,
    private val name: String,
    private val documentNumber: String,
    private val number: String,
    private val pin: String,
) {
    suspend operator fun invoke() {
        val result = viewModel.newRalriVelUseCase(
            label = name,
            documentNumber = documentNumber,
            number = number,
            pin = pin
        )
        // No loading state is set beforehand, and if the use case throws, newRalriVelState keeps
        // its previous value.
        viewModel.newRalriVelState.value = RalriVelViewModel.UiNewRalriVelState(
            newRalriVel = result
        )
    }
}
