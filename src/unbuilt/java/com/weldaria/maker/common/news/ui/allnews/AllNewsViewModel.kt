/*
 * Loads tab categories and builds paged news for a tabbed news screen. getTabsCategories writes
 * results into categoryStates under a key derived from the preset, and getPagedNews returns a
 * Paging flow for one category. The two methods share no state and can be called in any order, and
 * both run in or are cached on viewModelScope.
 */
package com.weldaria.maker.common.news.ui.allnews

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import categorykeys.CategoryKeys
import categoryusecase.GetCategories
import categoryusecase.GetTabsCategories
import com.google.android.gms.internal.ads.is0
import coremodel.TeamCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import newsdata.ErrorType
import newsdata.PagedNewsSourceFactory
import newsmodel.NewsItem
import newsusecase.GetPagedNewsByCategory
import newsusecase.PagingFlowAdapter
import presetmodel.GalleryMetadata
import presetmodel.TabsConfig
import resource.Resource

class AllNewsViewModel(
    getCategories: GetCategories,
    private val getTabsCategories: GetTabsCategories,
    private val getPagedNewsByCategory: GetPagedNewsByCategory
) : ViewModel() {

    data class UiStateCategories(
        val loading: Boolean = false,
        val categories: Resource<ErrorType, List<TeamCategory>> = Resource.ResourceLoading(null)
    )

    /**
     * Keyed by CategoryKeys.key(preset), so each preset keeps its own entry. A key is absent until
     * getTabsCategories first runs for that preset, and composables reading an entry recompose
     * when it changes.
     */
    val categoryStates: SnapshotStateMap<String, UiStateCategories> = mutableStateMapOf()

    fun getTabsCategories(preset: TabsConfig, context: Context, isCollaborationPreset: Boolean) {
        viewModelScope.launch {
            val key = CategoryKeys.key(preset)

            // Replaces any earlier result for this key with a loading entry before the use case is
            // awaited, so old categories are not shown during a reload.
            categoryStates[key] = UiStateCategories(loading = true)

            val resource = getTabsCategories.invoke(preset, context, isCollaborationPreset)
            categoryStates[key] = UiStateCategories(loading = false, categories = resource)
        }
    }

    fun getPagedNews(
        preset: TabsConfig,
        categoryId: String?,
        metadata: List<GalleryMetadata>
    ): Flow<PagingData<NewsItem>> {
        // Each metadata entry is converted with is0.s before it reaches the paging source factory.
        val mappedMetadata = metadata.map { is0.s(it) }
        val pageSize = preset.pageSize
        val repository = getPagedNewsByCategory.repository
        // Prefetch distance is 1.5 times the page size, truncated to an Int: a pageSize of 20
        // gives 30, and a pageSize of 5 gives 7.
        val pagedFlow = Pager(
            config = PagingConfig(pageSize = pageSize, prefetchDistance = (pageSize * 1.5f).toInt()),
            pagingSourceFactory = PagedNewsSourceFactory(pageSize, repository, true, categoryId, mappedMetadata)
        ).flow
        // Each call builds a new Pager, so callers keep the returned flow rather than calling this
        // again. cachedIn holds the loaded pages in viewModelScope for every collector.
        return PagingFlowAdapter(pagedFlow).cachedIn(viewModelScope)
    }
}
