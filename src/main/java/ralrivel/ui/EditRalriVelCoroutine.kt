package ralrivel.ui

/**
 * Each call replaces editRalriVelState with a new state wrapping the use case result, so only
 * the latest result is kept.
 */
internal suspend fun RalriVelViewModel.editRalriVelCoroutine(passId: String, name: String, surname: String, documentNumber: String, birthDate: String) {
    val result = editRalriVelUseCase.invoke(passId, name, surname, documentNumber, birthDate)
    editRalriVelState.value = RalriVelViewModel.UiEditRalriVelState(result)
}
