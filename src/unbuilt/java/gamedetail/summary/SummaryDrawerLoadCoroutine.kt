/*
 * Starts the events load with a visible loading state, then requests the game detail when the game
 * has a non-empty id.
 */
package gamedetail.summary

import androidx.lifecycle.viewModelScope
import detail.GameDetailViewModel
import game.GameDetail
import kotlinx.coroutines.launch

internal fun SummaryDrawerLoadCoroutine(
  viewModel: SummaryViewModel,
  source: String,
  item: GameDetail?,
  gameDetailViewModel: GameDetailViewModel
) {
  viewModel.viewModelScope.launch {
    gamedetail.summary.GetEventsMatchCoroutine(loading = true, source = source)
  }
  // A null item only skips the detail request.
  item?.also {
    if (it.id.isNotEmpty()) {
      gameDetailViewModel.getGameDetail(gameId = it.id)
    }
  }
}
