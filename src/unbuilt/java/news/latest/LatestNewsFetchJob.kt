package news.latest

import app.page.Preset
import data.mapper.concatenate
import either.Either

class LatestNewsFetchJob(
    private val viewModel: LatestNewsViewModel,
    private val request: Preset
) {

    suspend fun fetch() {
        val presetCode: String = request.concatenate()
        // Keyed by the concatenated preset, so each preset keeps its own loading and result state.
        viewModel.states[presetCode] = LatestNewsViewModel.NewsUiState(loading = true)

        // The loading state above stays until this call returns and its result replaces it.
        val either: Either<ServerError, List<LatestNews>> = viewModel.repository.fetchNews(request)

        viewModel.states[presetCode] = LatestNewsViewModel.NewsUiState(
            either = either
        )
    }

}
