package ralrivel.ui

/**
 * Each call replaces editRalriVelState with a new state wrapping the use case result, so only
 * the latest result is kept.
 */
internal suspend fun RalriVelViewModel.editRalriVel(passId: String, name: String, surname: String, documentType: String, documentNumber: String) {
    val result = editRalriVelUseCase.invoke(passId, name, surname, documentType, documentNumber)
    editRalriVelState.value = RalriVelViewModel.UiEditRalriVelState(result)
}
