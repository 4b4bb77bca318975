package ralrivel.ui

class NewRalriVelCoroutine(
    private val viewModel: RalriVelViewModel,
    private val name: String,
    private val surname: String,
    private val documentNumber: String,
    private val birthDate: String,
) {
    /**
     * Sends only the four identity fields and stores the result without setting a loading state
     * first.
     */
    suspend operator fun invoke() {
        val result = viewModel.newRalriVelUseCase(
            label = name,
            surname = surname,
            documentNumber = documentNumber,
            birthDate = birthDate
        )
        viewModel.newRalriVelState.value = RalriVelViewModel.UiNewRalriVelState(
            newRalriVel = result
        )
    }
}
