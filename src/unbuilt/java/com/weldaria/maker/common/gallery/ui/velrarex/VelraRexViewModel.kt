/*
 * Serves a tabbed gallery screen: getTabsCategories loads each tab set's categories into a state
 * map keyed by TabsConfig.key(), and getPagedGalleries builds a cached paging stream for one
 * selected category. The two calls share no state, so the caller passes the selection in.
 */
package com.weldaria.maker.common.gallery.ui.velrarex

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.google.android.gms.internal.ads.is0

import resource.Resource

import tabs.GetTabsCategories

import data.ErrorType
import data.GalleryPagingSource

import config.GalleryMetadata
import config.TabsConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import usecase.GetPagedGalleriesByCategory
import usecase.PagingDataFlow

import util.key

import model.Gallery
import model.TeamCategory

class VelraRexViewModel(
    private val getTabsCategories: GetTabsCategories,
    private val getPagedGalleriesByCategory: GetPagedGalleriesByCategory
) : ViewModel() {
    data class UiStateCategories(
        val loading: Boolean = false,
        val categories: Resource<ErrorType, List<TeamCategory>> = Resource.ResourceLoading(null)
    )

    val uiStates = mutableStateMapOf<String, UiStateCategories>()

    fun getPagedGalleries(
        preset: TabsConfig,
        selectedId: String?,
        metadata: List<GalleryMetadata>
    ): Flow<PagingData<Gallery>> {
        /**
         * Tags are mapped once, and every paging source the factory makes reuses this list.
         */
        val tags = metadata.map { is0.s(it) }
        val pageSize = preset.pageSize
        val repository = getPagedGalleriesByCategory.repository
        return PagingDataFlow(
            Pager(
                config = PagingConfig(
                    pageSize = pageSize,
                    prefetchDistance =(pageSize*1.5).toInt()
                ),
                pagingSourceFactory = {
                    GalleryPagingSource(
                        pageSize = pageSize,
                        repository = repository,
                        velraRex = true,
                        selectedId = selectedId,
                        tags = tags
                    )
                }
            ).flow
        ).cachedIn(viewModelScope)
    }

    fun getTabsCategories(tabsConfig: TabsConfig, context: Context, clear: Boolean) {
        viewModelScope.launch {
            // The loading write shows progress for this key first, and categories falls back to
            // ResourceLoading(null) meanwhile.
            uiStates[tabsConfig.key()] = UiStateCategories(loading = true)
            uiStates[tabsConfig.key()] = UiStateCategories(
                loading = false,
                categories = getTabsCategories.invoke(tabsConfig, context, clear)
            )
        }
    }
}
