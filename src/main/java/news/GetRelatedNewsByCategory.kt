/*
 * Fetches news related to one item within a category: it converts the metadata collections to
 * DTOs, calls the repository, and maps the response to news items.
 */
package news

import util.log.Logger2
import app.mapper.toMetadataDto
import app.page.MetadataCollection
import news.NewsItem
import newsmapper.toNewsItems
import app.repositories.NewsRepository

class GetRelatedNewsByCategory(
    val newsRepository: NewsRepository,
) {
    suspend operator fun invoke(newsId: String, categoryId: String, collections: List<MetadataCollection>): List<NewsItem> {
        // Any Throwable from the mapping or the repository call is logged and turned into an empty
        // list, so no failure reaches the caller.
        try {
            val metadata = collections.map { it.toMetadataDto() }
            val value = newsRepository.getRelatedNews(
                newsId,
                categoryId,
                metadata,
                true,
            ).toNewsItems()
            return value
        } catch (e: Throwable) {
            Logger2.logError(e)
            return emptyList()
        }
    }
}
