/*
 * Each search call cancels the previous job and launches a new one in viewModelScope. That job
 * publishes a loading state, then either the mapped cards or the error flag. The mapping flattens
 * the repository's DTO into one list typed Any, so consumers tell the cards apart by their type.
 * Missing strings become empty, and missing images and categories become empty placeholders.
 */
package search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.CategoryMappers
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.category.CategoryDto
import com.weldaria.maker.repositories.remote.dto.search.SearchDto
import gallery.card.GalleryCardModel
import game.card.GameCardModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.CategoryItem
import model.ImageModel
import player.PlayerModel
import predictions.summary.PredictionSummary
import retrofit2.HttpException
import search3.SearchRepository
import java.io.IOException

/**
 * Searches news, galleries, videos and players at once through [SearchRepository] and exposes the
 * result cards in that order (news as [GameCardModel], videos as [PredictionSummary]), as
 * SearchResultRouter routes them.
 */
class SearchResultsViewModel(
    private val searchRepository: SearchRepository
) : ViewModel() {

    /**
     * Each state replaces the previous one whole, so results and hasError never carry over from an
     * earlier search.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val results: List<Any> = emptyList(),
        val hasError: Boolean = false
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState

    /**
     * Kept so a newer query can cancel a request still in flight.
     */
    private var searchJob: Job? = null

    /** A failed request keeps no results and sets [UiState.hasError]. */
    fun search(query: String) {
        // The cancelled job gets a CancellationException at its suspension point. It is neither
        // caught type, so the old job ends without writing its state.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The loading state also clears the previous results.
            _uiState.value = UiState(isLoading = true)
            _uiState.value = try {
                UiState(results = searchRepository.search("", query, false).toResults())
            } catch (e: HttpException) {
                // Only HTTP and I/O failures are caught; any other exception leaves the coroutine
                // without a final state.
                UiState(hasError = true)
            } catch (e: IOException) {
                UiState(hasError = true)
            }
        }
    }

    /**
     * The index is the card's position within its own section, so each section restarts at 0: two
     * news and three galleries give 0, 1 and 0, 1, 2.
     */
    private fun SearchDto.toResults(): List<Any> {
        val image = { dto: com.weldaria.maker.repositories.remote.dto.ImageDto? -> dto?.toImageModel() ?: ImageModel.empty() }
        // A missing category becomes an item of three empty strings.
        val category = { dto: CategoryDto? -> dto?.let(CategoryMappers::toCategoryItem) ?: CategoryItem("", "", "") }
        val newsCards = news?.data.orEmpty().mapIndexed { index, it ->
            GameCardModel(it.id.orEmpty(), image(it.image), it.title.orEmpty(), category(it.mainCategoryDto),
                it.publishedAt.orEmpty(), false, index)
        }
        val galleryCards = galleries?.data.orEmpty().mapIndexed { index, it ->
            GalleryCardModel(it.id.orEmpty(), image(it.image), it.title.orEmpty(), category(it.mainCategoryDto),
                it.publishedAt.orEmpty(), false, index)
        }
        // Unlike news and galleries, a video with no image keeps a null image rather than the
        // empty placeholder.
        val videoCards = videos?.data.orEmpty().mapIndexed { index, it ->
            PredictionSummary(it.id.orEmpty(), it.title.orEmpty(), true, it.publishedAt.orEmpty(),
                category(it.mainCategoryDto), it.image?.toImageModel(), it.tags.orEmpty(), "",
                it.categories.orEmpty(), index)
        }
        // Player cards carry no index.
        val playerCards = players?.data.orEmpty().map {
            PlayerModel(it.id.orEmpty(), it.name.orEmpty(), it.image?.toImageModel())
        }
        // The concatenation order fixes the display order: news, galleries, videos, players.
        return newsCards + galleryCards + videoCards + playerCards
    }
}
