/*
 * Function object that stores each reported paging error as a state flagged true under its
 * module's id.
 */
package app.calendar.paged

import app.repositories.ErrorResult
import app.page.Module

class CalendarStateUpdater (
    private val viewModel: CalendarViewModel,
    private val module: Module
): (ErrorResult) -> Unit {
    override fun invoke(error: ErrorResult) {
        viewModel.pagedStates.put(module.id, CalendarViewModel.UiErrorPagedState(true, error))
    }
}
