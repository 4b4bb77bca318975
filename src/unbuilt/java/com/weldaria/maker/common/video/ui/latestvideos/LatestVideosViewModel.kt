/*
 * Holds latest-video list states in a snapshot map keyed by string, which Compose readers observe;
 * a fresh UiState is not loading and holds Resource.Loading(null).
 */
package com.weldaria.maker.common.video.ui.latestvideos

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import core.Video
import data.ErrorType
import resource.Resource
import usecase.GetLatestVideos

class LatestVideosViewModel(
    private val getLatestVideos: GetLatestVideos
): ViewModel() {

    val videosStates: SnapshotStateMap<String, UiState> = mutableStateMapOf()

    data class UiState(
        val loading: Boolean = false,
        val videos: Resource<ErrorType, List<Video>> = Resource.Loading(null)
    )
}
