/*
 * Reads tickets by id through the DAO and creates new ones, passing each created ticket to
 * onCreate.
 */
package data.local

import app.db.entity.TicketTable
import app.dao.TicketDao
import app.di.LoginUpdater
import data.source.TicketLocalDataSource

class TicketLocalDataSourceImpl(
    private val ticketTableDao: TicketDao,
    private val onCreate: LoginUpdater
) : TicketLocalDataSource {

    override suspend fun getById(id: Int) : TicketTable? = ticketTableDao.getLatestTicket(id)

    override suspend fun create(id: Int) {
        // The ticket is inserted before onCreate sees it; sendTime is the current epoch time in
        // milliseconds.
        TicketTable(
            0,
            ticketId = id,
            sendTime = System.currentTimeMillis()
        ).also {
            ticketTableDao.insertTicket(it)
            onCreate(it)
        }
    }

}
