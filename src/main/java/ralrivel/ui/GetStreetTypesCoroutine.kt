package ralrivel.ui

class GetStreetTypesCoroutine(
    private val viewModel: RalriVelViewModel,
) {
    /**
     * Marks streetTypesState as loading, then stores the street types there.
     */
    suspend operator fun invoke() {
        // Set the state to loading
        viewModel.streetTypesState.value = RalriVelViewModel.UiStreetTypesState(
            loading = true
        )

        // Run the street types
        val list = viewModel.getStreetTypesUseCase.getStreetTypes()
        viewModel.streetTypesState.value = RalriVelViewModel.UiStreetTypesState(
            streetTypes = list
        )
    }
}
