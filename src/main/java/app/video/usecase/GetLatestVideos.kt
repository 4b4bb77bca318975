package app.video.usecase

import app.converters.toPresetDto
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.VideoRepository
import app.repositories.mapThrowable
import either.Either
import mapper.toVideoList
import model.VideoItem
import util.log.Logger2

/** The newest videos a module's preset asks for. */
class GetLatestVideos(
    private val repository: VideoRepository
) {
    /** Any failure (an empty answer too, as the LATEST_VIDEOS code) comes back as a Left. */
    suspend fun getLatestVideos(preset: Preset, forceLoad: Boolean): Either<ErrorResult, List<VideoItem>> = try {
        Either.Right(repository.getLatestVideos(preset.toPresetDto(), forceLoad).toVideoList())
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }

    /** The videos the preset filters, in the backend's order; failures as in [getLatestVideos]. */
    suspend fun getFilteredVideos(preset: Preset, forceLoad: Boolean): Either<ErrorResult, List<VideoItem>> = try {
        Either.Right(repository.getFilteredVideosNotSorted(preset.toPresetDto(), forceLoad).toVideoList())
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }
}
