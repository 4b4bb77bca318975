/*
 * Checks search input and stores the outcome in the saved-state handle under "search", which
 * searchState mirrors as a StateFlow, so the latest check survives process recreation.
 */
package com.weldaria.maker.core.ui.search.validations

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.weldaria.maker.R
import kotlinx.coroutines.flow.StateFlow
import searchvalidation.SearchValidationState

class SearchValidationViewModel(private val handle: SavedStateHandle) : ViewModel() {

    companion object {
        const val MIN_WORD_LENGTH = 3
    }
    val searchState: StateFlow<SearchValidationState> = handle.getStateFlow("search", SearchValidationState())

    fun validateInput(input: String) {
        var error: Int? = null
        // Empty input gets the empty message, 1 or 2 characters get the short message, and 3 or
        // more get no error; for example "ab" is short and "abc" passes.
        if (input.isEmpty()) {
            error = R.string.search_validator_empty
        } else if (input.length in 1..< MIN_WORD_LENGTH) {
            error = R.string.search_validator_short
        }

        handle["search"] = SearchValidationState(input, error)
    }
}
