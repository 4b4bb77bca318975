/*
 * Runs SearchResultsViewModel.search twice against the backend rule. With the rule's config a
 * video match comes back as PredictionSummary results, and with subscriptionKey set to wrong the
 * state reports hasError and holds no results.
 */
package search

import app.repositories.ClubBackendRule
import content.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import predictions.summary.PredictionSummary
import search3.SearchRepository

/** The search results: each section's matches come as the card SearchResultRouter routes; a refused request is an error. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun aVideoMatchComesAsAVideoCardAndARefusedRequestSetsTheError() {
        val vm = SearchResultsViewModel(SearchRepository(stub.config, stub.api()))
        vm.search("goals of")
        // Waits for any results, then checks that every one is a PredictionSummary.
        awaitMain { vm.uiState.value.results.isNotEmpty() }
        assertTrue(vm.uiState.value.results.all { it is PredictionSummary })
        assertEquals("Goals of the week", (vm.uiState.value.results.first() as PredictionSummary).title)

        // Only the subscription key differs from the first repository, so the refusal comes from
        // the key.
        val refused = SearchResultsViewModel(SearchRepository(stub.config.copy(subscriptionKey = "wrong"), stub.api()))
        refused.search("goals of")
        awaitMain { refused.uiState.value.hasError }
        assertTrue(refused.uiState.value.results.isEmpty())
    }
}
