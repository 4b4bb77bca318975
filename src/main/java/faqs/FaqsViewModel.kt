package faqs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.converters.toFaqList
import app.repositories.VenueRepository
import stadium.Faq
import util.log.Logger2

/**
 * The FAQs of a venue, read page by page: each loadFaqs call fetches the next page and appends it.
 */
class FaqsViewModel(
    private val repository: VenueRepository
) : ViewModel() {

    /**
     * count is the venue's total number of FAQs; pageSize the number of pages read so far.
     */
    data class UiState(
        val faqs: List<Faq> = emptyList(),
        val isLoading: Boolean = false,
        val count: Int = 0,
        val pageSize: Int = 0
    )

    var uiState by mutableStateOf(UiState())
        private set

    private val mutableIsError: MutableState<Boolean?> = mutableStateOf(null)
    val isError: State<Boolean?> = mutableIsError

    /** A failed page leaves the loaded FAQs as they are and sets isError. */
    suspend fun loadFaqs(stadiumId: String) {
        if (uiState.isLoading) return
        uiState = uiState.copy(isLoading = true)
        val page = uiState.pageSize + 1
        try {
            val faqList = repository.getStadiumFaqs(stadiumId, page).toFaqList()
            mutableIsError.value = false
            uiState = uiState.copy(
                faqs = uiState.faqs + faqList.data,
                isLoading = false,
                count = faqList.total,
                pageSize = page
            )
        } catch (e: Exception) {
            if (e is kotlin.coroutines.cancellation.CancellationException) {
                uiState = uiState.copy(isLoading = false)
                throw e
            }
            Logger2.e(e)
            mutableIsError.value = true
            uiState = uiState.copy(isLoading = false)
        }
    }
}
