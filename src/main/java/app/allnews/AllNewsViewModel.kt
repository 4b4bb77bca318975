/*
 * Holds the snapshot state for the all-news screens and builds their paged news streams. Category
 * loads write to categoriesByTab, and paging errors are reported through a callback into
 * pagedStatesByTab. Compose reads both maps, so it recomposes whenever one of those entries
 * changes.
 */
package app.allnews

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import news.NewsItem
import dagger.hilt.android.lifecycle.HiltViewModel
import either.Either
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import app.consents2.UseCaseHolder
import app.consents2.GetTabsCategoriesUseCase
import app.mapper.toMetadataDto
import data.mapper.concatenate
import app.page.MetadataCollection
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.NewsPagingSourceFactory
import model.CategoryItem
import news.NewsItemClickHandler
import news.NewsRepositoryHolder
import news.PagedNewsFlow

@HiltViewModel
class AllNewsViewModel @Inject constructor(
    getCategories: UseCaseHolder,
    val getTabsCategories: GetTabsCategoriesUseCase,
    val getPagedNewsByCategory: NewsRepositoryHolder,
) : ViewModel() {

    /**
     * The default Right(null) stands for "nothing loaded yet", which is different from an error on
     * the Left side.
     */
    data class UiStateCategories(
        val loading: Boolean = false,
        val categories: Either<ErrorResult, List<CategoryItem>?> = Either.Right(null)
    )

    /**
     * The default means no error; the errorType is only a placeholder until a real error replaces
     * it.
     */
    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType: ErrorResult = ErrorResult.MessageAndIndexError("Unknown", 0)
    )

    val loadingState = mutableStateOf(true)
    /**
     * Snapshot-state maps, so Compose recomposes when any tab's entry changes; both are keyed by
     * preset.concatenate().
     */
    val categoriesByTab = mutableStateMapOf<String, UiStateCategories>()
    /**
     * Keys here are preset.concatenate() plus the alias, so they match categoriesByTab keys only
     * when the alias is null or empty.
     */
    val pagedStatesByTab = mutableStateMapOf<String, UiErrorPagedState>()

    /**
     * Each call builds a new Pager whose source reports failures into pagedStatesByTab for this
     * preset and alias.
     */
    fun getPagedNews(
        preset: Preset,
        alias: String?,
        metadata: List<MetadataCollection>
    ) : Flow<PagingData<NewsItem>> {

        /**
         * Errors from the paging source mark this preset's tab (its category) as failed.
         */
        val callback = NewsItemClickHandler { errorResult ->
            val id = preset.concatenate() + alias.orEmpty()
            // Writing to the state map is enough for readers of that tab's error state to
            // recompose.
            pagedStatesByTab[id] = UiErrorPagedState(true, errorResult)
        }

        val metadataDtos = metadata.map { it.toMetadataDto() }
        /**
         * The page size comes from preset.limit. For example, a limit of 20 gives a prefetch
         * distance of (20 * 1.5).toInt() = 30.
         */
        val pageSize = preset.limit
        // Prefetch distance is one and a half pages
        val flow = Pager(
            config = PagingConfig(pageSize = pageSize, prefetchDistance = (pageSize * 1.5f).toInt()),
            pagingSourceFactory = NewsPagingSourceFactory(
                pageSize,
                getPagedNewsByCategory.repository,
                true,
                alias,
                metadataDtos,
                callback
            )
        ).flow

        /**
         * cachedIn keeps the loaded pages in viewModelScope, so new collectors reuse them until
         * the view model is cleared.
         */
        return PagedNewsFlow(flow).cachedIn(viewModelScope)
    }
}
