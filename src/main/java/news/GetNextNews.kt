/*
 * Asks NewsRepository.getNextNews for a publishedAt value and keeps only the first entry of the
 * response data, mapped with NewsItemType.LIST. Errors are logged and returned as Either.Left.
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

class GetNextNews(
    val repository: NewsRepository
) {

    suspend operator fun invoke(publishedAt: String): Either<ErrorResult, NewsItem> {
        val result: Either<ErrorResult, NewsItem> = try {
            // An empty data list makes first() throw NoSuchElementException, which the catch below
            // turns into Either.Left.
            Either.Right(repository.getNextNews(publishedAt, true).data.first().map(NewsItemType.LIST))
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
