/*
 * Keeps hero load results per preset key in a snapshot state map that Hero observes. It also keeps
 * separate game stats and a loading flag that feed the ticket buttons.
 */
package hero.ui

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.mapper.concatenate
import either.Either
import hero.model.HeroItem
import games.GameStats
import app.hero.domain.GetHeroConfigUseCase
import app.session.Session
import app.page.Preset
import app.repositories.ErrorResult
import kotlinx.coroutines.launch

class HeroViewModel(val getHeroConfigUseCase: GetHeroConfigUseCase, val session: Session): ViewModel() {
    val heroStates = mutableStateMapOf<String, HeroUiState>()
    val hero = mutableStateOf<GameStats?>(null)
    val loading = mutableStateOf(false)

    fun loadHero(preset: Preset) {
        viewModelScope.launch {
            val key = preset.concatenate()
            // Writing the loading state first lets the UI show the spinner until the use case
            // returns and the entry is replaced as a whole.
            heroStates[key] = HeroUiState(loading = true)
            heroStates[key] = HeroUiState(hero = getHeroConfigUseCase())
        }
    }

    /**
     * The default hero of Right(null) means no result yet, which Hero treats differently from an
     * empty list.
     */
    data class HeroUiState(
        val loading: Boolean = false,
        val hero: Either<ErrorResult, List<HeroItem>?> = Either.Right(null),
    )
}
