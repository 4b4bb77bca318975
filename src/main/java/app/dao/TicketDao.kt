/*
 * Room storage for tickets, looked up by ticketId.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.TicketTable

@Dao
interface TicketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTicket(ticket: TicketTable)

    /**
     * Newest row for this ticketId by sendTime, or null if none exists.
     */
    @Query("SELECT * FROM TicketTableName WHERE ticketId = :ticketId ORDER BY sendTime DESC LIMIT 1")
    suspend fun getLatestTicket(ticketId: Int): TicketTable?
}
