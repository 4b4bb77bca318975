/*
 * Fetches galleries related to a piece of content: each metadata collection is converted to a DTO
 * in input order, the repository is queried with those DTOs, and the response is mapped to Gallery
 * models.
 */
package app.gallery.domain

import app.mapper.toMetadataDto
import app.page.MetadataCollection
import app.repositories.GalleryRepository
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import data.mapper.toGalleries
import model.Gallery
import util.log.Logger

class GetRelatedGalleries internal constructor(
    private val repository: GalleryRepository
) {
    suspend operator fun invoke(
        contentId: String,
        contentType: String,
        metadata: List<MetadataCollection>
    ): List<Gallery> {
        return try {
            val localMetadata = mutableListOf<MetadataDto>()
            metadata.forEach { meta ->
                localMetadata.add(meta.toMetadataDto())
            }
            val result = repository.getRelatedGalleries(contentId, contentType, localMetadata, true)
            result.toGalleries()
        } catch (e: Throwable) {
            // Any throwable from mapping, the repository call or conversion is logged and becomes
            // an empty list instead of propagating.
            Logger.error(e)
            emptyList()
        }
    }
}
