/*
 * Holds Compose state for a news detail screen and reads the news id and variant from the
 * SavedStateHandle once, at construction. detailState and relatedState share the UiState shape,
 * and each starts as not loading with a ResourceLoading(null) result.
 */
package com.weldaria.maker.common.news.ui.detail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.session.Session
import kotlinx.coroutines.CoroutineDispatcher
import newsdata.ErrorType
import newsmodel.NewsItem
import newsusecase.GetNewsDetail
import newsusecase.GetNextNews
import newsusecase.GetRelatedNewsByCategory
import ql.z_2
import resource.Resource

class NewsDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val session: Session,
    private val getNewsDetail: GetNewsDetail,
    private val getRelatedNewsByCategory: GetRelatedNewsByCategory,
    private val getNextNews: GetNextNews,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * A missing newsId argument becomes an empty string rather than null.
     */
    private val newsId: String = savedStateHandle["newsId"] ?: ""
    val variant: String = savedStateHandle["variant"] ?: ""

    val detailState = mutableStateOf(UiState())
    data class UiState(
        val loading: Boolean = false,
        val news: Resource<ErrorType, NewsItem> = Resource.ResourceLoading(null)
    )

    val relatedState = mutableStateOf(UiState())
    val selectedState = mutableStateOf(z_2.d)
    val contentTitle = mutableStateOf<String>("")

}
