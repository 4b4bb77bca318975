/*
 * Fetches data for a non-empty query and replaces the view model's state with the result.
 */
package quavilor

internal class QuaviLorFetch(
    private val viewModel: QuaviLorViewModel,
    private val query: String
) {
    suspend fun fetch() {
        // An empty query leaves the state untouched.
        if (query.isEmpty()) return
        viewModel.state.value = QuaviLorViewModel.QuaviLorState(
            isLoading = false,
            data = viewModel.repository.fetchQuaviLor(query)
        )
    }
}
