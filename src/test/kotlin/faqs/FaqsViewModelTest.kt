/*
 * Drives FaqsViewModel over a VenueRepository on the backend rule, and each assertion follows its
 * loadFaqs call directly. Each call fetches a venue's next page and appends it to uiState. An
 * unknown venue sets isError and leaves the list empty.
 */
package faqs

import app.repositories.ClubBackendRule
import app.repositories.VenueRepository
import com.weldaria.maker.repositories.remote.api.MsLayoutApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class FaqsViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    private fun viewModel() = FaqsViewModel(VenueRepository(stub.config, stub.api<MsLayoutApi>()))

    @Test
    fun faqsLoadPageByPageAndAppend() = runBlocking {
        val viewModel = viewModel()
        viewModel.loadFaqs("venue-1")
        assertEquals(false, viewModel.isError.value)
        assertEquals(7, viewModel.uiState.count)
        assertEquals(5, viewModel.uiState.faqs.size)
        assertEquals("Question 1?", viewModel.uiState.faqs.first().question)

        // The second call asks for the next page: the total count is 7 and the first page held 5,
        // so it appends the remaining 2, which pageSize then reports.
        viewModel.loadFaqs("venue-1")
        assertEquals(7, viewModel.uiState.faqs.size)
        assertEquals(2, viewModel.uiState.pageSize)
        assertFalse(viewModel.uiState.isLoading)
    }

    @Test
    fun anUnknownVenueSetsTheErrorAndKeepsTheList() = runBlocking {
        val viewModel = viewModel()
        viewModel.loadFaqs("venue-404")
        assertTrue(viewModel.isError.value == true)
        assertTrue(viewModel.uiState.faqs.isEmpty())
        assertFalse(viewModel.uiState.isLoading)
    }
}
