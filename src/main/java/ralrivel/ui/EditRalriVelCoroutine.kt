package ralrivel.ui

/**
 * Each call replaces editRalriVelState with a new state wrapping the use case result, so only
 * the latest result is kept.
 */
internal suspend fun RalriVelViewModel.editRalriVelCoroutine(passId: String, name: String, documentNumber: String, number: String, pin: String) {
    val result = editRalriVelUseCase.invoke(passId, name, documentNumber, number, pin)
    editRalriVelState.value = RalriVelViewModel.UiEditRalriVelState(result)
}
