/*
 * Loads the latest news for one preset and records each step in the view model's state map, keyed
 * by the preset's concatenated code.
 */
package news.latest

import app.page.Preset
import data.mapper.concatenate
import either.Either
import app.repositories.ErrorResult
import news.NewsItem

class LatestNewsFetchJob(
    private val viewModel: LatestNewsViewModel,
    private val request: Preset
) {

    suspend fun fetch() {
        val presetCode: String = request.concatenate()
        // Sets loading before the suspending call so observers see it; the result entry then
        // replaces this one whole.
        viewModel.states[presetCode] = LatestNewsViewModel.NewsUiState(loading = true)

        val either: Either<ErrorResult, List<NewsItem>> = viewModel.getLatestNews.getLatestNews(request)

        viewModel.states[presetCode] = LatestNewsViewModel.NewsUiState(
            either = either
        )
    }

}
