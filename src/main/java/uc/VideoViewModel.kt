/*
 * loadVideos launches a coroutine on viewModelScope that first puts a loading entry for the
 * preset's key, then replaces it with the use case's result, so Compose readers of videosStates
 * see the spinner and then the outcome.
 */
package uc

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.Preset
import app.repositories.ErrorResult
import app.video.usecase.GetLatestVideos
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.launch
import model.VideoItem

/** The latest-video module's state, one entry per module preset (keyed by `Preset.concatenate()`). */
class VideoViewModel(
    private val getLatestVideos: GetLatestVideos
) : ViewModel() {
    data class UiState(
        val loading: Boolean = false,
        val videos: Either<ErrorResult, List<VideoItem>?> = Either.Right(null),
    )

    val videosStates = mutableStateMapOf<String, UiState>()

    fun loadVideos(preset: Preset) {
        viewModelScope.launch {
            val key = preset.concatenate()
            // The loading entry drops any videos held for this key, so a reload shows no earlier
            // list while it waits.
            videosStates[key] = UiState(loading = true)
            videosStates[key] = UiState(videos = getLatestVideos.getLatestVideos(preset, false))
        }
    }
}
