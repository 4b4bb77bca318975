/*
 * Polls the events on a timer while the shared flag holds, launching each reload in the view
 * model's scope.
 */
package gamedetail.summary

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

// Reloads the events every 40 seconds for as long as the state stays true
internal suspend fun SummaryDrawerPollCoroutine(
  viewModel: SummaryViewModel,
  source: String,
  loading: MutableState<Boolean>
) {
  var reloadJob: Job? = null
  while (loading.value) {
    delay(40.seconds)
    val previousJob = reloadJob
    reloadJob = viewModel.viewModelScope.launch {
      // Cancels and waits for the previous reload, so an older result cannot overwrite this one.
      previousJob?.cancelAndJoin()
      viewModel.GetEventsMatchCoroutine(loading = false, source = source)
    }
  }
}
