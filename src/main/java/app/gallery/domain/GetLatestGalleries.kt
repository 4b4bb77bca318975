package app.gallery.domain

import app.converters.toPresetDto
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.GalleryRepository
import app.repositories.mapThrowable
import data.mapper.toGalleries
import either.Either
import model.Gallery
import util.log.Logger2

/** The newest galleries a module's preset asks for. */
class GetLatestGalleries internal constructor(
    private val repository: GalleryRepository
) {
    /** Any failure (an empty answer too, as the repository's LATEST_GALLERIES code) comes back as a Left. */
    suspend fun getLatestGalleries(preset: Preset): Either<ErrorResult, List<Gallery>> = try {
        Either.Right(repository.getLatestGalleries(preset.toPresetDto(), true).toGalleries())
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }

    /** The galleries the preset filters, in the backend's order; failures as in [getLatestGalleries]. */
    suspend fun getFilteredGalleries(preset: Preset): Either<ErrorResult, List<Gallery>> = try {
        Either.Right(repository.getFilteredGalleriesNotSorted(preset.toPresetDto(), true).toGalleries())
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }
}
