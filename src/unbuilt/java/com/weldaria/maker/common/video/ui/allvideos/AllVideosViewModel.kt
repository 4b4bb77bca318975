/*
 * Keeps per-preset category tab state and builds paged video streams for a gallery screen.
 * getTabsCategories runs in viewModelScope, first marks the preset's key as loading in
 * categoriesStates and then replaces that entry with the use case's result, so Compose readers of
 * the snapshot map see both updates. getPagedVideos builds a Pager over the repository exposed by
 * getPagedVideosByCategory and caches its flow in viewModelScope.
 */
package com.weldaria.maker.common.video.ui.allvideos

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn
import categories.GetTabsCategories
import com.google.android.gms.internal.ads.is0
import config.GalleryMetadata
import config.TabsConfig
import core.TeamCategory
import core.Video
import data.ErrorType
import data.VideosPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resource.Resource
import usecase.GetPagedVideosByCategory
import usecase.VideoPagingFlow
import util.key

class AllVideosViewModel(
    private val getTabsCategories: GetTabsCategories,
    private val getPagedVideosByCategory: GetPagedVideosByCategory
): ViewModel() {

    /**
     * Keyed by preset.key(), so presets with equal keys share one entry; a key is absent until its
     * categories are first requested.
     */
    val categoriesStates: SnapshotStateMap<String, UiStateCategories> = mutableStateMapOf()

    data class UiStateCategories(
        val loading: Boolean = false,
        val categories: Resource<ErrorType, List<TeamCategory>> = Resource.Loading(null)
    )

    fun getPagedVideos(
        preset: TabsConfig,
        uuid: String?,
        metadata: List<GalleryMetadata>
    ): Flow<PagingData<Video>> {
        // Filters are mapped once per call, so every paging source the factory creates reuses this
        // same list.
        val filters = metadata.map { is0.s(it) }
        val pageSize = preset.resultsPerView
        val repository = getPagedVideosByCategory.categoriesRepository
        return VideoPagingFlow(
            Pager(
                config = PagingConfig(pageSize = pageSize, prefetchDistance = (pageSize * 1.5).toInt()),
                pagingSourceFactory = {
                    VideosPagingSource(
                        videoRepository = repository,
                        isPaged = true,
                        pageSize = pageSize,
                        uuid = uuid,
                        filters = filters
                    )
                }
            ).flow
        ).cachedIn(viewModelScope)
    }

    fun getTabsCategories(preset: TabsConfig, context: Context, autoSelect: Boolean) {
        viewModelScope.launch {
            val key = preset.key()
            // Concurrent calls for the same key each write here, and whichever finishes last sets
            // the final entry.
            categoriesStates[key] = UiStateCategories(loading = true)
            val result = getTabsCategories.invoke(preset, context, autoSelect)
            categoriesStates[key] = UiStateCategories(loading = false, categories = result)
        }
    }
}
