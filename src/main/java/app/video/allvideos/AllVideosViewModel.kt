/*
 * Holds per-preset UI state for the all-videos screen and builds paged video streams. Category
 * results and paging errors live in snapshot state maps keyed by preset strings, so composables
 * reading them recompose on change. loadPagedVideos wires a paging source whose error callback
 * writes into pagedStates instead of failing the stream.
 */
package app.video.allvideos

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.image.size.toVideo
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import kotlinx.coroutines.flow.map
import app.consents2.GetTabsCategoriesUseCase
import app.mapper.toMetadataDto
import app.page.MetadataCollection
import app.page.Preset
import app.repositories.CreateContentLambda
import app.repositories.ErrorResult
import app.video.usecase.GetPagedVideosByCategory
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.flow.Flow
import model.CategoryItem
import model.VideoItem

class AllVideosViewModel(
    val getTabsCategories: GetTabsCategoriesUseCase,
    val getPagedVideosByCategory: GetPagedVideosByCategory,
) : ViewModel() {
    /**
     * Defaults describe a finished load with no categories: loading is false and Right holds null.
     */
    data class UiStateCategories(
        val loading: Boolean = false,
        val categories: Either<ErrorResult, List<CategoryItem>?> = Either.Right(null)
    )

    /**
     * The default errorType only fills the slot while error is false; real entries replace it with
     * the source's error.
     */
    data class UiErrorPagedState(
        val error: Boolean = false,
        val errorType: ErrorResult = ErrorResult.MessageAndIndexError("Unknown", 0)
    )

    /**
     * Snapshot state maps keyed by preset.concatenate(); composables reading an entry recompose
     * when it changes.
     */
    val categoriesState = mutableStateMapOf<String, UiStateCategories>()
    val pagedStates = mutableStateMapOf<String, UiErrorPagedState>()
    val isActive = mutableStateOf(true)


    /**
     * The returned flow maps DTOs to VideoItem per page. Errors for this preset and page token
     * land in pagedStates under preset.concatenate() plus the token.
     */
    fun loadPagedVideos(
        preset: Preset,
        pageToken: String?,
        metadata: List<MetadataCollection>
    ): Flow<PagingData<VideoItem>> {
        val metadataDto = metadata.map { it.toMetadataDto() }
        val pageSizeVal = preset.limit
        /**
         * Prefetch is one and a half pages, truncated. For example, a limit of 10 gives
         * prefetchDistance 15, and a limit of 5 gives 7.
         */
        val pageSize = PagingConfig(
            pageSize = pageSizeVal,
            prefetchDistance = (pageSizeVal * 1.5).toInt()
        )
        val flow: Pager<Int, VideoDto> = Pager(
            config = pageSize,
            pagingSourceFactory = CreateContentLambda(
                getPagedVideosByCategory.videoRepository, true,
                pageSizeVal, pageToken, metadataDto
            ) {
                // Paging errors are recorded under the preset's and tab's key instead of being
                // thrown to the caller.
                pagedStates[preset.concatenate() + pageToken.orEmpty()] =
                    UiErrorPagedState(true, it)
            }
        )
        /**
         * cachedIn keeps loaded pages in viewModelScope, so the flow can be collected again
         * without reloading while the view model lives.
         */
        return flow.flow.map { page -> page.map { it.toVideo() } }.cachedIn(viewModelScope)
    }

}
