/*
 * Fetches one video's detail and maps it to a VideoItem, returning a Left ErrorResult if fetching
 * or mapping throws. Unlike its neighbours, it logs only the raw error.
 */
package app.video.usecase

import app.image.size.toVideo
import app.repositories.ErrorResult
import app.repositories.VideoRepository
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import model.VideoItem
import util.log.Logger2

class GetVideoDetail(
    private val repository: VideoRepository,
) {

    suspend operator fun invoke(
        videoId: String
    ): Either<ErrorResult, VideoItem?> = try {
        // The declared type allows a Right holding no item, so callers must handle that case as
        // well as Left.
        Right(repository.getVideoDetail(videoId, true).toVideo())
    } catch (e: Throwable) {
        Logger2.error(e)
        Left(mapThrowable(e))
    }
}
