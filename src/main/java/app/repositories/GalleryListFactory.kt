/*
 * Builds a Paging flow of galleries. The Pager calls GalleryListFactory whenever it needs a new
 * GalleryPagingSource, and each source is built from the same fixed settings. The prefetch
 * distance is 1.5 pages rounded down, so a page size of 20 prefetches 30 items.
 */
package app.repositories

import app.paging.GalleryPagingSource
import base.BaseRepository
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * pagedGalleries passes isLocalized as true and turns a null categoryId into "".
 */
private class GalleryListFactory(
    private val pageSize: Int,
    private val repository: GalleryRepository,
    private val isLocalized: Boolean,
    private val activeCategoryId: String,
    private val activeMetadata: List<MetadataDto>,
    private val sendErrorAction: (ErrorResult) -> Unit,
) : () -> GalleryPagingSource {
    /**
     * Each call builds a new source, because Paging cannot reuse a source once it has been
     * invalidated.
     */
    override fun invoke(): GalleryPagingSource = GalleryPagingSource(
        pageSize = pageSize,
        locale = BaseRepository.cacheControl(isLocalized),
        subscriptionKey = repository.subscriptionKey(),
        categoryIds = activeCategoryId,
        api = repository.assetsApi,
        metadataList = activeMetadata,
        onError = sendErrorAction,
    )
}

/** The galleries of a category (all with none) and of the given metadata, [pageSize] a page, newest first. */
internal fun GalleryRepository.pagedGalleries(
    pageSize: Int,
    categoryId: String?,
    metadata: List<MetadataDto>,
    onError: (ErrorResult) -> Unit,
): Flow<PagingData<GalleryDto>> =
    Pager(
        config = PagingConfig(pageSize = pageSize, prefetchDistance = (pageSize * 1.5).toInt()),
        pagingSourceFactory = GalleryListFactory(pageSize, this, true, categoryId.orEmpty(), metadata, onError),
    ).flow
