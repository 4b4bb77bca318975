/*
 * Validates a search query and stores it, with any error message resource, in saved state under
 * the key that searchState is built from.
 */
package app.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.weldaria.maker.common.R
import savedstate.StateHandleFlows

class SearchViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val searchState = StateHandleFlows.fieldFlow(0, savedStateHandle, SEARCH)

    fun onQueryChanged(input: String) {
        // Empty input and one- or two-character input get an error, while "abc" passes with a null
        // error.
        val error = when {
            input.isEmpty() -> R.string.search_validator_empty
            input.length < 3 -> R.string.search_validator_short
            else -> null
        }
        savedStateHandle[SEARCH] = searchState.value.copy(value = input, error = error)
    }

    companion object {
        private const val SEARCH = "search"
    }
}
