/*
 * Sets loading, fetches comments for the saved item and match, then publishes them with loading
 * off.
 */
package comments

suspend fun FeedViewModel.commentsMatchContinuation(loading: Boolean, matchId: String) {

    state.value = FeedViewModel.UiStateComments(loading = loading)
    val ans = getCommentsMatchUseCase(itemId, matchId)
    state.value = FeedViewModel.UiStateComments(loading = false, commentsMatch = ans)
}
