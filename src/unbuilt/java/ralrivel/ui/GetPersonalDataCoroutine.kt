package ralrivel.ui

class GetPersonalDataCoroutine(
    private val viewModel: RalriVelViewModel,
    private val id: String,
) {
    /**
     * The loading flag goes on ralriVelState, while the fetched data lands in
     * personalDataState.
     */
    suspend operator fun invoke() {
        // Set the state to loading
        viewModel.ralriVelState.value = RalriVelViewModel.TicketState(
            loading = true
        )

        // Run the personal data
        val dp = viewModel.getRalriVelPersonalDataByIdUseCase(id)
        viewModel.personalDataState.value = RalriVelViewModel.PassDetailState(
            data = dp
        )
    }
}
