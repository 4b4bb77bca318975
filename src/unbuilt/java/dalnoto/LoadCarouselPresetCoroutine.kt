/*
 * Marks a preset as loading in the view model's state map, then loads its carousel data on the
 * view model's scope for the selected edition and current gameweek.
 */
package dalnoto

import app.page.Module
import app.page.Preset
import competition.model.CompetitionSkeleton
import data.mapper.concatenate
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadCarouselPresetCoroutine(
    private val viewModel: Gallery,
    private val presetHolder: Module,
    private val selection: CompetitionSkeleton
) {
    fun load() {
        val preset: Preset = presetHolder.preset
        val editionId: String = selection.edition.id
        val gameweekId: String = selection.currentGameweek.id
        // The concatenated preset string is the key into states, so presets that concatenate alike
        // share one entry.
        val presetHash: String = preset.concatenate()
        // Stored before launch, so the loading status is in place before any load work runs.
        viewModel.states[presetHash] = Gallery.Status(
            loading = true,
            loadings = 2
        )
        viewModel.viewModelScope.launch {
            loadCarouselPresetData(viewModel, preset, editionId, gameweekId)
        }
    }
}
