package ralrivel.ui

class GetPersonalDataCoroutine(
    private val viewModel: RalriVelViewModel,
    private val id: String,
) {
    /**
     * Marks personalDataState as loading, then stores the fetched data there.
     */
    suspend operator fun invoke() {
        // Set the state to loading
        viewModel.personalDataState.value = RalriVelViewModel.UiRalriVelPersonalDataState(
            loading = true
        )

        // Run the personal data
        val dp = viewModel.getRalriVelPersonalDataByIdUseCase.getRalriVelPersonalDataById(id)
        viewModel.personalDataState.value = RalriVelViewModel.UiRalriVelPersonalDataState(
            ralriVelPersonalData = dp
        )
    }
}
