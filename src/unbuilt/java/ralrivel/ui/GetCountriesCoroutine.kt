package ralrivel.ui

class GetCountriesCoroutine(
    private val viewModel: RalriVelViewModel,
) {
    /**
     * Marks ralriVelState as loading before the fetch; the countries list goes to a separate
     * state.
     */
    suspend operator fun invoke() {
        // Set the state to loading
        viewModel.ralriVelState.value = RalriVelViewModel.TicketState(
            loading = true
        )

        // Run the countries
        val list = viewModel.getCountriesDPUseCase()
        viewModel.countriesDpState.value = RalriVelViewModel.UiCountriesDPState(
            countries = list
        )
    }
}
