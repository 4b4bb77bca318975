/*
 * Holds the video detail screen's state in Compose MutableState fields and fills them from use
 * cases launched in viewModelScope. The video id is read once from the saved-state handle, and the
 * detail load starts in init. The next video and the related list load only when callers ask: the
 * next one from a given item's old publish date, and the related list from a category slug.
 */
package app.videodetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.Language
import app.session.Session
import model.VideoItem
import app.repositories.ErrorResult
import app.video.usecase.GetNextVideo
import app.video.usecase.GetRelatedVideosByCategory
import app.video.usecase.GetVideoDetail
import either.Either
import javax.inject.Inject
import kotlinx.coroutines.launch

class VideoDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle, val session: Session,
    private val getVideoDetail: GetVideoDetail,
    private val getRelatedNewsByCategory: GetRelatedVideosByCategory,
    private val getNextVideo: GetNextVideo,
    val language: Language
) : ViewModel() {

    /**
     * A missing videoId argument becomes an empty string, which is still passed to the loads.
     */
    val videoId = savedStateHandle.get<String>("videoId").orEmpty()
    val videoDetailState: MutableState<UiStateVideo> = mutableStateOf(UiStateVideo())
    val nextVideoState: MutableState<UiStateVideo> = mutableStateOf(UiStateVideo())
    val relatedVideosState: MutableState<List<VideoItem>> = mutableStateOf(emptyList())


    /**
     * The default means not loading with Right(null), that is, no video yet and no error. Each
     * load replaces the whole value.
     */
    data class UiStateVideo(
        val loading: Boolean = false,
        val video: Either<ErrorResult, VideoItem?> = Either.Right(null)
    )

    init {
        loadVideoDetail()
    }

    /** Loads the video of the route's id; the error view's retry calls it again. */
    fun loadVideoDetail() {
        viewModelScope.launch {
            // Loading is set before the suspend call so the UI can show progress, and the result,
            // Right or Left, then ends it.
            videoDetailState.value = UiStateVideo(loading = true)
            val result = getVideoDetail(videoId = videoId)
            videoDetailState.value = UiStateVideo(loading = false, video = result)
        }
    }

    fun loadNextVideo( videoItem: VideoItem) {
        viewModelScope.launch {
            nextVideoState.value = UiStateVideo(loading = true)
            // This uses the given item's oldPublishDate, not videoId.
            val result = getNextVideo(videoItem.oldPublishDate)
            nextVideoState.value = UiStateVideo(loading = false, video = result)
        }
    }

    fun loadRelatedVideos(categorySlug: String) {
        viewModelScope.launch {
            // There is no loading flag for this load; the list is replaced only when the call
            // returns.
            relatedVideosState.value = getRelatedNewsByCategory(videoId, categorySlug, emptyList())
        }
    }
}
