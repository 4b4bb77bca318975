/*
 * Holds Compose state for a video detail screen and starts loading as soon as it is created. The
 * video id comes from saved navigation state, and the init block passes this instance, with its
 * public states and use cases, to VideoDetailLoader in viewModelScope.
 */
package com.weldaria.maker.common.video.ui.detailvideo

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.Language
import app.session.Session
import core.Video
import data.ErrorType
import detail.VideoDetailLoader
import kotlinx.coroutines.launch
import ql.z_2
import resource.Resource
import usecase.GetNextVideo
import usecase.GetRelatedNewsByCategory
import usecase.GetVideoDetail

class VideoDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    val getVideoDetail: GetVideoDetail,
    val getRelatedNewsByCategory: GetRelatedNewsByCategory,
    val getNextVideo: GetNextVideo,
    val language: Language
) : ViewModel() {

    /**
     * A missing "videoId" argument yields an empty string instead of null.
     */
    val videoId: String = savedStateHandle["videoId"]?:""

    val videoState = mutableStateOf(UiStateVideo(loading = false))
    val relatedState = mutableStateOf(UiStateVideo(loading = false))
    val languageState = mutableStateOf(z_2.d)

    data class UiStateVideo(
        val loading: Boolean = false,
        val video: Resource<ErrorType, Video> = Resource.Loading(null)
    )

    /**
     * Runs after the property initializers above, so the loader sees videoId and the states
     * already set.
     */
    init {
        viewModelScope.launch(block = VideoDetailLoader(this@VideoDetailViewModel, null))
    }

}
