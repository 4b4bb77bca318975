/*
 * Loads related news for a venue in two steps: it fetches the venue's metadata, then requests
 * related news with the first metadata entry as the collection. The result goes into observable
 * state that the slider reads.
 */
package relatednews

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import either.Either
import javax.inject.Inject
import kotlinx.coroutines.launch
import news.NewsItem
import app.consents2.GetMetadatasUseCase
import app.session.Session
import news.GetRelatedNewsByCategory

class RelatedNewsHorizontalViewModel @Inject constructor(
    session: Session,
    val getMetadatasUseCase: GetMetadatasUseCase,
    val getRelatedNews: GetRelatedNewsByCategory
): ViewModel() {
    /**
     * This is null until a result arrives or after the metadata call fails, and an empty list
     * means there is nothing to show.
     */
    val news = mutableStateOf<List<NewsItem>?>(null)

    fun getNews(id: String) {
        viewModelScope.launch {
            when (val metadatas = getMetadatasUseCase("venue", id)) {
                is Either.Right -> {
                    // Only the first entry is used, and a missing entry or one with an empty id
                    // sets an empty list without querying news.
                    val metadata = metadatas.value.firstOrNull()
                    if (metadata == null || metadata.id == "") {
                        news.value = emptyList()
                    } else {
                        news.value = getRelatedNews(
                            newsId = "",
                            categoryId = "",
                            collections = listOf(metadata)
                        )
                    }
                }
                is Either.Left -> {
                    news.value = null
                }
            }
        }
    }
}
