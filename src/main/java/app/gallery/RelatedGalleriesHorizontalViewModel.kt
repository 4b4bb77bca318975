/*
 * Loads galleries related to a venue and exposes them as Compose state. getGalleries first
 * resolves the venue metadata, then fetches galleries for it. The state is set to null on a failed
 * lookup, to an empty list when no usable venue comes back, and otherwise to the fetched list.
 */
package app.gallery

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consents2.GetMetadatasUseCase
import app.gallery.domain.GetRelatedGalleries
import model.Gallery
import app.session.Session
import either.Either
import kotlinx.coroutines.launch

class RelatedGalleriesHorizontalViewModel(
    session: Session,
    private val getMetadatasUseCase: GetMetadatasUseCase,
    private val getRelatedGalleries: GetRelatedGalleries,
) : ViewModel() {

    val galleriesState: MutableState<List<Gallery>?> = mutableStateOf(null)

    //Metadatas for venue
    fun getGalleries(id: String) {
        viewModelScope.launch {
            // Asks for metadata of type "venue" with the given id; Left means the lookup failed.
            val consent = getMetadatasUseCase("venue", id)
            when (consent) {
                is Either.Left -> {
                    val reason = consent.value
                    galleriesState.value = null
                }
                is Either.Right -> {
                    // Only the first returned metadata entry is used, and a missing one or one
                    // with a blank id counts as empty.
                    val venue = consent.value.firstOrNull()

                    if (venue == null || venue.id.isEmpty()) {
                        //Handle empty
                        galleriesState.value = emptyList()
                    } else {
                        // contentId and contentType are passed as empty strings, so the venue
                        // metadata is the only content given to the lookup.
                        galleriesState.value = getRelatedGalleries(
                            contentId = "",
                            contentType = "",
                            metadata = listOf(venue),
                        )
                    }
                }
            }
        }
    }
}
