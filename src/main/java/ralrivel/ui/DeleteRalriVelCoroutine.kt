package ralrivel.ui

suspend fun deleteRalriVel(
    viewModel: RalriVelViewModel,
    ralriVelId: String
) {
    // If the use case throws, deleteRalriVelState keeps its previous value.
    val deleteRalriVelState = viewModel.deleteRalriVelUseCase(ralriVelId)
    viewModel.deleteRalriVelState.value =
        RalriVelViewModel.UiDeleteRalriVelState(deleteRalriVel = deleteRalriVelState)
}
