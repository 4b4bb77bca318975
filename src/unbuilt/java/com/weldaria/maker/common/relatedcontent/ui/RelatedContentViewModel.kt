/*
 * Holds one Compose state for related content, whose Resource allows a null RelatedContent.
 */
package com.weldaria.maker.common.relatedcontent.ui

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import categoryusecase.GetMetadataUseCase
import newsdata.ErrorType
import relatedcontentmodel.RelatedContent
import relatedcontentusecase.GetRelatedContent
import resource.Resource

class RelatedContentViewModel(
    private val getMetadataUseCase: GetMetadataUseCase,
    private val getRelatedContentUseCase: GetRelatedContent
) : ViewModel() {

    data class UiRelatedContentState(
        val loading: Boolean = false,
        val relatedContent: Resource<ErrorType, RelatedContent?> = Resource.ResourceLoading(null)
    )

    /**
     * Starts as not loading with a ResourceLoading(null) result. Composables reading it recompose
     * whenever a new UiRelatedContentState is assigned.
     */
    val relatedContentState = mutableStateOf(UiRelatedContentState())

}
