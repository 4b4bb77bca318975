package ralrivel.ui

class GetCountriesCoroutine(
    private val viewModel: RalriVelViewModel,
) {
    /**
     * Marks countriesDpState as loading, then stores the countries there.
     */
    suspend operator fun invoke() {
        // Set the state to loading
        viewModel.countriesDpState.value = RalriVelViewModel.UiCountriesDPState(
            loading = true
        )

        // Run the countries
        val list = viewModel.getCountriesDPUseCase()
        viewModel.countriesDpState.value = RalriVelViewModel.UiCountriesDPState(
            countriesDP = list
        )
    }
}
