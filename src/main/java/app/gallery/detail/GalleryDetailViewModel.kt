/*
 * Loads one gallery by the id found in the saved state and exposes the outcome as Compose state.
 * Loading starts as soon as the view model is created. Each load publishes a loading state and
 * then the Either result from the use case.
 */
package app.gallery.detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gallery.domain.GetGalleryDetailUseCase
import app.repositories.ErrorResult
import dagger.hilt.android.lifecycle.HiltViewModel
import either.Either
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.Gallery
import app.session.Session

@HiltViewModel
class GalleryDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val session: Session,
    private val getGalleryDetail: GetGalleryDetailUseCase
) : ViewModel() {

    // Id of the gallery to show, read from the saved state
    val galleryId: String = savedStateHandle.get<String>("galleryId") ?: ""

    /**
     * To be displayed in the UI.
     */
    class UiState(val loading: Boolean = false, val gallery: Either<ErrorResult, Gallery?> = Either.Right(null)) {
        /**
         * Structural equality matters because mutableStateOf compares values with its default
         * structural policy, so assigning an equal UiState does not trigger recomposition.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UiState) return false

            if (loading != other.loading) return false
            if (gallery != other.gallery) return false

            return true
        }

        override fun hashCode(): Int {
            var result = loading.hashCode()
            // For example, loading true hashes to 1231 on the JVM, so the result is 38161 plus the
            // gallery hash.
            result = 31 * result + gallery.hashCode()
            return result
        }

        override fun toString(): String {
            return "UiStateGallery(loading=$loading, gallery=$gallery)"
        }
    }

    val uiState: MutableState<UiState> = mutableStateOf(UiState())


    init {
        loadGalleryDetail()
    }

    fun loadGalleryDetail() {
        viewModelScope.launch {
            // Trigger the loading event
            uiState.value = UiState(loading = true)

            // Fetch the gallery
            val results = getGalleryDetail.execute(galleryId)

            // Show the result
            uiState.value = UiState(loading = false, gallery = results)
        }
    }


}
