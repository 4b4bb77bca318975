/*
 * Loads related videos for a venue in two steps: it fetches the venue's metadata categories, then
 * requests related videos for the first category. The result is held in Compose state for the
 * slider. The state stays null until a result arrives and is set to null when the metadata call
 * fails. An empty list means no usable category was found.
 */
package relatedvideos.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.consents2.GetMetadatasUseCase
import app.video.usecase.GetRelatedVideosByCategory
import app.session.Session
import model.VideoItem
import either.Either
import kotlinx.coroutines.launch

class RelatedVideosHorizontalViewModel(
    session: Session,
    private val getMetadatasUseCase: GetMetadatasUseCase,
    private val getRelatedVideos: GetRelatedVideosByCategory,
) : ViewModel() {

    val videos: MutableState<List<VideoItem>?> = mutableStateOf(null)

    fun getVideos(id: String) {
        viewModelScope.launch {
            val eitherCategories = getMetadatasUseCase("venue", id)
            when (eitherCategories) {
                is Either.Right -> {
                    val category = eitherCategories.value.firstOrNull()

                    // A category whose id is an empty string counts as missing, so no
                    // related-videos request is made and the list is set to empty.
                    if (category != null && category.id != "") {
                        videos.value = getRelatedVideos("", "", listOf(category))
                    } else {
                        videos.value = emptyList()
                    }
                }

                is Either.Left -> {
                    videos.value = null
                }
            }

        }
    }

}
