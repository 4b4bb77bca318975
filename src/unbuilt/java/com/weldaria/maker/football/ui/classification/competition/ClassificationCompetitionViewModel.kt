/*
 * Keeps per-key Compose state for two separate loads, a classification and a competition skeleton,
 * each in its own observable map so that screens keyed by different strings hold independent
 * results. Each entry pairs a loading flag with a Resource that carries either an ErrorType or the
 * loaded value. Both use cases and both maps are public vals, and the class itself holds no
 * loading logic.
 */
package com.weldaria.maker.football.ui.classification.competition

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import resource.Resource
import errors.ErrorType
import classification.GetClassificationUseCase
import competition.GetCompetitionSkeletonUseCase
import classificationinfo.ClassificationInfo
import skeleton.CompetitionSkeleton

class ClassificationCompetitionViewModel(
    val competitionSkeletonUseCase: GetCompetitionSkeletonUseCase,
    val classificationUseCase: GetClassificationUseCase
): ViewModel() {

    /**
     * Writing under a key replaces that key's whole state, and Compose readers of that key are
     * notified.
     */
    val classificationStates: SnapshotStateMap<String, UiState> = mutableStateMapOf()
    val competitionSkeletonStates: SnapshotStateMap<String, UiCompetitionSkeletonState> = mutableStateMapOf()

    data class UiState(
        val loading: Boolean = false,
        val classificationInfo: Resource<ErrorType, ClassificationInfo> = Resource.ResourceLoading(null)
    )

    data class UiCompetitionSkeletonState(
        val loading: Boolean = false,
        val competitionSkeleton: Resource<ErrorType, CompetitionSkeleton> = Resource.ResourceLoading(null)
    )
}
