/*
 * Holds Compose state for latest-news lists, with one UiState per string key.
 */
package com.weldaria.maker.common.news.ui.latestnews

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import newsdata.ErrorType
import newsmodel.NewsItem
import newsusecase.GetLatestNews
import resource.Resource

class LatestNewsViewModel(
    private val getLatestNews: GetLatestNews
) : ViewModel() {

    data class UiState(
        val loading: Boolean = false,
        val news: Resource<ErrorType, List<NewsItem>> = Resource.ResourceLoading(null)
    )

    /**
     * Each entry pairs a loading flag with a Resource of news items, and a key has no entry until
     * something writes one.
     */
    val newsStates: SnapshotStateMap<String, UiState> = mutableStateMapOf()


}
