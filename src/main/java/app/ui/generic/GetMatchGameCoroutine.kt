/*
 * Loads the match for itemId and publishes the result to uiState, then clears refreshing. When no
 * source is known yet, it first looks the source up and stores it in sourceId.
 */
package app.ui.generic

import app.ui.generic.LayoutGenericViewModel.UiStateMatch
import either.Either
import matchsource.MatchSource

internal suspend fun LayoutGenericViewModel.getMatchGame() {

    if (sourceId.value.isNotEmpty()) {

        val either = getMatchUseCase(itemId, sourceId.value)

        // A successful match supplies the competition id that getLayouts needs to pick the
        // competition-specific layout.
        if (either is Either.Right) {
            getLayouts(either.value.competition.id)
        } else {
            setLoading(true)
        }

        uiState.value = UiStateMatch(match = either)

        setRefreshing(false)

    } else {

        val either = getSourceUseCase(itemId)

        if (either is Either.Left<*>) {
            setLoading(true)
            setRefreshing(false)
            return
        }

        // Storing the source in sourceId means later calls skip this lookup and take the first
        // branch.
        sourceId.value = (either as Either.Right<MatchSource>).value.source

        val gameDetail = getMatchUseCase(itemId, sourceId.value)

        if (gameDetail is Either.Right) {
            getLayouts(gameDetail.value.competition.id)
        } else {
            setLoading(true)
        }

        uiState.value = UiStateMatch(match = gameDetail)

        setRefreshing(false)
    }
}
