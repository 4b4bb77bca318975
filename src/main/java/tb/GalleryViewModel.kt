/*
 * Holds the latest-gallery state for every preset in one observable map, so several modules can
 * load and read their galleries independently.
 */
package tb

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gallery.domain.GetLatestGalleries
import app.page.Preset
import app.repositories.ErrorResult
import data.mapper.concatenate
import either.Either
import kotlinx.coroutines.launch
import model.Gallery

/** The latest-gallery module's state, one entry per module preset (keyed by `Preset.concatenate()`). */
class GalleryViewModel(
    private val getLatestGalleries: GetLatestGalleries
) : ViewModel() {
    data class UiState(
        val loading: Boolean = false,
        val galleries: Either<ErrorResult, List<Gallery>?> = Either.Right(null),
    )

    /**
     * Composables reading an entry recompose when it changes. A preset that has not loaded yet has
     * no entry, and presets whose concatenation is the same share one entry.
     */
    val uiStates = mutableStateMapOf<String, UiState>()

    fun loadGalleries(preset: Preset) {
        viewModelScope.launch {
            val key = preset.concatenate()
            uiStates[key] = UiState(loading = true)
            // The result replaces the loading entry and sets loading back to false; if several
            // loads run for one key, whichever finishes last wins.
            uiStates[key] = UiState(galleries = getLatestGalleries.getLatestGalleries(preset))
        }
    }
}
