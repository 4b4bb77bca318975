/*
 * Publishes a loading state, then replaces it with the use case's events result for this item.
 */
package gamedetail.summary

internal suspend fun SummaryViewModel.GetEventsMatchCoroutine(loading: Boolean, source: String) {
  uiState.value = SummaryViewModel.UiStateEvents(loading = loading)
  uiState.value = SummaryViewModel.UiStateEvents(
    loading = false,
    eventsMatch = getEventsMatchUseCase(
      itemId = itemId,
      source = source
    )
  )
}
