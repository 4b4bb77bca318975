package news.latest

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import either.Either
import kotlinx.coroutines.launch
import news.GetLatestNews
import news.NewsItem

/**
 * The latest-news module's state, one entry per module preset (keyed by `Preset.concatenate()`), each
 * filled by a [LatestNewsFetchJob] through [getLatestNews].
 */
class LatestNewsViewModel(
    val getLatestNews: GetLatestNews
) : ViewModel() {

    data class NewsUiState(
        val loading: Boolean = false,
        val either: Either<ErrorResult, List<NewsItem>?> = Either.Right(null),
    )

    val states: SnapshotStateMap<String, NewsUiState> = mutableStateMapOf()

    fun loadNews(preset: Preset) {
        viewModelScope.launch { LatestNewsFetchJob(this@LatestNewsViewModel, preset).fetch() }
    }
}
