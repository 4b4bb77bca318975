/*
 * Fetches videos related to a given video within a category, sending the metadata converted to
 * DTOs, and degrades to an empty list on failure rather than returning an error.
 */
package app.video.usecase

import app.mapper.toMetadataDto
import app.page.MetadataCollection
import app.repositories.VideoRepository
import mapper.toVideoList
import model.VideoItem
import util.log.Logger2
import kotlin.coroutines.cancellation.CancellationException

class GetRelatedVideosByCategory(
    private val repository: VideoRepository,
) {

    suspend operator fun invoke(
        categoryId: String,
        relatedVideoId: String,
        metadata: List<MetadataCollection>
    ): List<VideoItem> = try {
        repository.getRelatedVideos(categoryId, relatedVideoId, metadata.map { it.toMetadataDto() }, true).toVideoList()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger2.error(e)
        emptyList()
    }
}
