package data.source

import app.db.entity.TicketTable

/**
 * When each ticket was last sent again, so a resend can be rate limited.
 */
interface TicketLocalDataSource {
    suspend fun getById(id: Int): TicketTable?
    suspend fun create(id: Int)
}
