/*
 * Starts loading carousel matches on the view model's scope, but only when the carousel settings
 * are enabled; the matches and preset are read from their holders before the coroutine launches.
 */
package dalnoto

import app.page.Module
import app.page.Preset
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import matches.Match
import games.MatchesGameweek

class LoadCarouselMatchesCoroutine(
    private val viewModel: Gallery,
    private val matchesHolder: MatchesGameweek,
    private val presetHolder: Module
) {
    fun load() {
        if (viewModel.config.settings.enabled) {
            val matches: List<Match> = matchesHolder.games
            val preset: Preset = presetHolder.preset
            viewModel.viewModelScope.launch {
                loadCarouselMatchesData(matches, viewModel, preset)
            }
        }
    }
}
