/*
 * Fetches news lists from NewsRepository for a Preset, converting the preset with toPresetDto and
 * the returned DTO list with ListFactory.fromNewsDtoList. Both methods follow the same path. Any
 * Throwable is logged with Logger2 and mapped by mapThrowable into Either.Left. A Left's message
 * text is also passed to logMessage, and then the result is returned unchanged.
 */
package news

import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.NewsRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.util2.ListFactory
import app.converters.toPresetDto
import either.Either
import either.exhaustive
import news.NewsItem
import util.log.Logger2

class GetLatestNews(
    val repository: NewsRepository
) {
    suspend fun getFilteredNewsNotSorted(preset: Preset): Either<ErrorResult, List<NewsItem>> {
        val result: Either<ErrorResult, List<NewsItem>> = try {
            Either.Right(ListFactory.fromNewsDtoList(repository.getFilteredNewsNotSorted(preset.toPresetDto(), true)))
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }

        // The when only logs a Left; its value is discarded, and result is returned as built
        // above.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive

        return result
    }

    suspend fun getLatestNews(
        preset: Preset
    ): Either<ErrorResult, List<NewsItem>> {
        val result: Either<ErrorResult, List<NewsItem>> = try {
            Either.Right(ListFactory.fromNewsDtoList(repository.getLatestNews(preset.toPresetDto(), true)))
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
