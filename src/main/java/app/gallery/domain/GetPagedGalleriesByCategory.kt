package app.gallery.domain

import app.repositories.ErrorResult
import app.repositories.GalleryRepository
import app.repositories.pagedGalleries
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/** The galleries list's pages: a category's galleries (all with none) of the given metadata, newest first. */
class GetPagedGalleriesByCategory internal constructor(
    private val repository: GalleryRepository
) {
    /** A failed page comes back empty and is handed to [onError]. */
    operator fun invoke(
        pageSize: Int,
        categoryId: String?,
        metadata: List<MetadataDto>,
        onError: (ErrorResult) -> Unit,
    ): Flow<PagingData<GalleryDto>> = repository.pagedGalleries(pageSize, categoryId, metadata, onError)
}
