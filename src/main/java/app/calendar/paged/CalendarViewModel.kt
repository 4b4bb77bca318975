/*
 * View model holding the calendar use case and each module's paging error state, shared by the
 * calendar screen and drawer.
 */
package app.calendar.paged

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import app.calendar.CalendarUseCase
import app.repositories.ErrorResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CalendarViewModel @Inject constructor(val calendarUseCase: CalendarUseCase) : ViewModel() {
    data class UiErrorPagedState(val error: Boolean, val errorType: ErrorResult) {
        /**
         * Reset value: flag false with a placeholder error, so readers see no error.
         */
        constructor() : this(false, ErrorResult.MessageAndIndexError("Unknown", 0))
    }

    val visible = mutableStateOf(true)
    /**
     * Keyed by module id, and readers in composition recompose on every put.
     */
    val pagedStates = mutableStateMapOf<String, UiErrorPagedState>()
}
