/*
 * View model that loads a news item by the newsId navigation argument and, on request, the next
 * item and related items, exposing each as Compose state. getNewsDetail and getNextNews both set a
 * loading flag, call their use case and then write the Either result back. A successful detail
 * load also stores the item's web URL as shareText. Every load runs in viewModelScope, so it is
 * cancelled when the view model is cleared; repeated calls can overlap, and the last one to finish
 * sets the state.
 */
package news.detail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import either.Either
import app.repositories.ErrorResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import news.NewsItem
import app.session.Session
import news.GetNewsDetail
import news.GetNextNews
import news.GetRelatedNewsByCategory

class NewsDetailViewModel constructor(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    private val getNewsDetail: GetNewsDetail,
    private val getRelatedNewsByCategory: GetRelatedNewsByCategory,
    private val getNextNews: GetNextNews,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, which is still passed to the use cases.
     */
    val newsId: String = savedStateHandle["newsId"] ?: ""
    val variant: String = savedStateHandle["variant"] ?: ""

    val newsDetailState = mutableStateOf(UiState())
    val nextNewsState = mutableStateOf(UiState())

    val relatedNews = mutableStateOf(listOf<NewsItem>())
    val shareText = mutableStateOf("")

    fun getNewsDetail() {
        viewModelScope.launch {
            // Resetting news to Right(null) means the state holds no item and no error while the
            // request runs.
            newsDetailState.value = newsDetailState.value.copy(loading = true, news = Either.Right(null))
            val newsDetail = getNewsDetail(newsId)
            when (newsDetail) {
                is Either.Right -> {
                    shareText.value = newsDetail.value.webUrl
                }

                // On failure the previous share text is kept.
                is Either.Left -> Unit
            }
            // This is written after shareText, so when loading turns false the share text already
            // matches a successful result.
            newsDetailState.value = newsDetailState.value.copy(
                loading = false,
                news = newsDetail
            )
        }
    }

    fun getNextNews(newsItem: NewsItem) {
        viewModelScope.launch {
            nextNewsState.value = nextNewsState.value.copy(loading = true, news = Either.Right(null))
            // The next item is looked up by the publication time of the given item, not by its id.
            val nextNews = getNextNews(newsItem.publishedAt)
            nextNewsState.value = nextNewsState.value.copy(
                loading = false,
                news = nextNews
            )
        }
    }

    fun getRelatedNewsByCategory(categoryId: String) {
        viewModelScope.launch {
            // Only this use case is moved onto the injected dispatcher; the others run on
            // viewModelScope's main dispatcher.
            val news = withContext(dispatcher) {
                getRelatedNewsByCategory(newsId, categoryId, emptyList())
            }
            relatedNews.value = news
        }
    }

    /**
     * Right(null) stands for nothing loaded yet, Right(item) for a loaded item, and Left for the
     * ErrorResult of a failed request.
     */
    data class UiState(
        val loading: Boolean = false,
        val news: Either<ErrorResult, NewsItem?> = Either.Right(null)
    )

}
