package calendar.matches.ui

import androidx.lifecycle.viewModelScope
import games.MatchesGameweek
import kotlinx.coroutines.launch

class MatchesLoadCollector(
    private val viewModel: CalendarMatchesViewModel,
    private val state: MatchesGameweek,
) {

    fun collect() {
        // Match data is only loaded when the feature is switched on
        if (viewModel.config.features.isWinnersEnabled) {
            // The matches are read before launching, so loading uses the list as it was when
            // collect() ran.
            val matches = state.matches
            // Tied to viewModelScope, so loading is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch {
                loadMatches(viewModel, matches)
            }
        }
    }
}
