package app.repositories

import app.paging.GalleryPagingSource
import base.BaseRepository
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto

/**
 * Builds a new GalleryPagingSource on every call, reading the access token and filters at that
 * moment.
 */
private class GalleryListFactory(
    private val pageSize: Int,
    private val repository: GalleryRepository,
    private val isLocalized: Boolean,
    private val activeCategoryId: String,
    private val activeMetadata: List<MetadataDto>,
    private val sendErrorAction: (ErrorResult) -> Unit,
) : () -> GalleryPagingSource {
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
