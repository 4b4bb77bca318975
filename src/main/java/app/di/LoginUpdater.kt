package app.di

import app.db.entity.TicketTable

/**
 * Told of each ticket resend as it is stored.
 */
fun interface LoginUpdater {
    operator fun invoke(ticket: TicketTable)
}
