/*
 * Holds the arguments for a VideoPagingSource as a no-argument factory, so a pager can create a
 * new source each time it calls invoke.
 */
package app.repositories

import base.BaseRepository
import app.paging.VideoPagingSource
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto

class CreateContentLambda(
    private val repository: VideoRepository,
    private val useDefault: Boolean,
    private val page: Int,
    private val slug: String?,
    private val metadata: List<MetadataDto>,
    private val onResult: (ErrorResult) -> Unit,
) : () -> VideoPagingSource {
    
    /**
     * Each call builds a new source from the repository's api and subscription key, and sends
     * errors to onResult.
     */
    override fun invoke(): VideoPagingSource = VideoPagingSource(
        pageSize = page,
        subscriptionKey = repository.subscriptionKey(),
        sourceId = BaseRepository.cacheControl(useDefault),
        filterIds = slug,
        msContentApi = repository.api,
        metadataList = metadata,
        onError = onResult,
    )
}
