package ralrivel.ui

class GetStreetTypesCoroutine(
    private val viewModel: RalriVelViewModel,
) {
    /**
     * Sets loading on ralriVelState first; the street types are stored separately in
     * streetTypesState.
     */
    suspend operator fun invoke() {
        // Set the state to loading
        viewModel.ralriVelState.value = RalriVelViewModel.TicketState(
            loading = true
        )

        // Run the street types
        val list = viewModel.getStreetTypesUseCase()
        viewModel.streetTypesState.value = RalriVelViewModel.UiStreetTypesState(
            data = list
        )
    }
}
