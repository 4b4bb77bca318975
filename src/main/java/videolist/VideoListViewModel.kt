/*
 * Loads the team's highlight videos as soon as the view model is created and exposes them as one
 * Compose state, which each step replaces whole.
 */
package videolist

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repositories.ErrorResult
import app.video.usecase.GetVideosHighLightsUseCase
import either.Either
import kotlinx.coroutines.launch
import model.VideoItem

/** The highlight videos of the page's team (videos filtered by the team id). */
class VideoListViewModel(
    private val getVideosHighLightsUseCase: GetVideosHighLightsUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing teamId becomes an empty string, and that string is still passed to the use case.
     */
    val teamId: String = savedStateHandle.get<String>("teamId") ?: ""

    data class UiState(
        val loading: Boolean = false,
        val videos: Either<ErrorResult, List<VideoItem>?> = Either.Right(null),
    )

    val uiState = mutableStateOf(UiState())

    init {
        loadVideos()
    }

    fun loadVideos() {
        viewModelScope.launch {
            uiState.value = UiState(loading = true)
            // Built with loading left at false, so this clears the indicator and replaces any
            // earlier list, even with a Left.
            uiState.value = UiState(videos = getVideosHighLightsUseCase(teamId))
        }
    }
}
