package ralrivel.ui

class NewRalriVelCoroutine(
    private val viewModel: RalriVelViewModel,
    private val name: String,
    private val surname: String,
    private val documentType: String,
    private val documentNumber: String,
) {
    /**
     * Sends only the four identity fields and stores the result without setting a loading state
     * first.
     */
    suspend operator fun invoke() {
        val result = viewModel.newRalriVelUseCase(
            nombre = name,
            apellidos = surname,
            tipoDocumento = documentType,
            numeroDocumento = documentNumber
        )
        viewModel.newRalriVelState.value = RalriVelViewModel.UiNewRalriVelState(
            result = result
        )
    }
}
