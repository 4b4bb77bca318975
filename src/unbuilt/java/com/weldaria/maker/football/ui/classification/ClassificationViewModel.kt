package com.weldaria.maker.football.ui.classification

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import resource.Resource
import errors.ErrorType
import classification.GetClassificationUseCase
import classification.GetEditionsCurrentUseCase
import classificationinfo.ClassificationInfo
import edition.EditionCurrent

class ClassificationViewModel(
    val classificationUseCase: GetClassificationUseCase,
    val editionsCurrentUseCase: GetEditionsCurrentUseCase
): ViewModel() {

    /**
     * One entry per String key. A write to a SnapshotStateMap recomposes only the readers of that
     * key, and a key never written reads as null.
     */
    val uiStates: SnapshotStateMap<String, UiState> = mutableStateMapOf()
    val editionCurrentStates: SnapshotStateMap<String, UiStateEditionCurrent> = mutableStateMapOf()

    data class UiState(
        val loading: Boolean = false,
        val classificationInfo: Resource<ErrorType, ClassificationInfo> = Resource.ResourceLoading(null)
    )

    /**
     * A fresh state has loading false but a ResourceLoading with null data, so it holds no edition
     * yet.
     */
    data class UiStateEditionCurrent(
        val loading: Boolean = false,
        val teamEdition: Resource<ErrorType, EditionCurrent> = Resource.ResourceLoading(null)
    )
}
