package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is generated on insert when 0; nothing here keeps ticketId unique.
 */
@Entity(tableName = "TicketTableName")
data class TicketTable(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val ticketId: Int,
    val sendTime: Long
)
