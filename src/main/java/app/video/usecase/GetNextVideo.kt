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

/**
 * The video published just before the given raw publication date (the one a video keeps as
 * oldPublishDate). No earlier video, or a failure, is a Left.
 */
class GetNextVideo(
    private val repository: VideoRepository,
) {

    suspend operator fun invoke(publicationDate: String): Either<ErrorResult, VideoItem?> = try {
        Right(repository.getNextVideo(publicationDate, true).data.first().toVideo())
    } catch (e: Throwable) {
        Logger2.error(e)
        Left(mapThrowable(e))
    }
}
