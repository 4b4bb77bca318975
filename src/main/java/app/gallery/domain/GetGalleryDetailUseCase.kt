package app.gallery.domain

import app.repositories.ErrorResult
import app.repositories.GalleryRepository
import app.repositories.mapThrowable
import data.mapper.toGallery
import either.Either
import model.Gallery
import util.log.Logger2

/**
 * One gallery with its images; a failure is logged and mapped into a Left.
 */
class GetGalleryDetailUseCase internal constructor(
    private val repository: GalleryRepository,
) {

    suspend fun execute(galleryId: String): Either<ErrorResult, Gallery?> = try {
        Either.Right(repository.getGalleryDetail(galleryId, true).toGallery())
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }
}
