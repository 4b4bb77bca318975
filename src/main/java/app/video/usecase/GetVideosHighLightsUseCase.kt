/*
 * Fetches the filtered highlight videos for a category as VideoItems, returning Either instead of
 * throwing. For any failure, it logs the raw error and then the mapped message text.
 */
package app.video.usecase

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.VideoRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import mapper.toVideoList
import model.VideoItem
import util.log.Logger2

class GetVideosHighLightsUseCase(
    private val repository: VideoRepository
) {

    suspend operator fun invoke(
        categoryId: String
    ): Either<ErrorResult, List<VideoItem>> =  try {
        Right(repository.getFilteredVideosHighLights(categoryId).toVideoList())
    } catch (e: Throwable) {
        Logger2.error(e)
        Left(mapThrowable(e))
    }.also { result ->
        when (result) {
            is Right -> result.value
            is Left -> result.value.getMessageText().logMessage()
        }.exhaustive
    }

}
