/*
 * Holds one next-events result per instance as Compose state that the module composable reads.
 */
package app.ui.nextevents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.events.GetNextEventsUseCase
import app.events.NextEvent
import app.repositories.ErrorResult
import either.Either

/** The next-events module's events; null until loaded. */
class NextEventsViewModel(private val getNextEventsUseCase: GetNextEventsUseCase) : ViewModel() {

    val events: MutableState<Either<ErrorResult, List<NextEvent>>?> = mutableStateOf(null)

    suspend fun load(sites: List<String>, size: Int) {
        // Each call replaces the previous result with the use case's ErrorResult or event list.
        events.value = getNextEventsUseCase(sites, size)
    }
}
