/*
 * Loads one news item by id from NewsRepository and maps it with NewsItemType.LIST. A thrown
 * Throwable is logged and turned into Either.Left through mapThrowable. A Left's message text is
 * also logged before the result is returned unchanged.
 */
package news

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.NewsRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import mapper.map
import news.NewsItem
import newsmodel.NewsItemType
import util.log.Logger2

class GetNewsDetail(
    val repository: NewsRepository
) {
    suspend operator fun invoke(newsId: String): Either<ErrorResult, NewsItem> {
        val result: Either<ErrorResult, NewsItem> = try {
            Either.Right(repository.getNewsDetail(newsId, true).map(NewsItemType.LIST))
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
