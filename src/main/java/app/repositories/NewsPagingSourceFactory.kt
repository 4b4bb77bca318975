package app.repositories

import base.BaseRepository
import app.paging.NewsPagingSource
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto

/**
 * Each call returns a new NewsPagingSource. Its cache setting is resolved on every call, not once
 * when the factory is built.
 */
class NewsPagingSourceFactory(
    private val pageIndex: Int,
    private val source: NewsRepository,
    private val useLocale: Boolean,
    private val title: String?,
    private val metadata: List<MetadataDto>,
    private val onResult: (ErrorResult) -> Unit,
) : () -> NewsPagingSource {
    override fun invoke(): NewsPagingSource {
        return NewsPagingSource(
            pageIndex,
            source.subscriptionKey(),
            BaseRepository.cacheControl(useLocale),
            title,
            source.contentApi,
            metadata,
            onResult,
        )
    }
}
