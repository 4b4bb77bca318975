/*
 * Tests the guest and ticket local data sources against in-memory DAO fakes, recording what each
 * source passes to its callback.
 */
package data.local

import app.dao.GuestDao
import app.dao.TicketDao
import app.db.entity.GuestTable
import app.db.entity.TicketTable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LocalDataSourcesTest {

    @Test
    fun theGuestRowIsCreatedOnFirstReadAndEveryChangeIsAnnounced() = runBlocking {
        // The fake holds a single row; insert and update both overwrite it, and a read returns
        // null until something is stored.
        val dao = object : GuestDao {
            var row: GuestTable? = null
            override suspend fun insertGuest(guest: GuestTable) { row = guest }
            override suspend fun updateGuest(guest: GuestTable) { row = guest }
            override suspend fun getAllGuests() = row
        }
        val announced = mutableListOf<GuestTable>()
        val guests = GuestLocalDataSourceImpl(dao) { announced += it }
        // With no stored row, the first read yields a default GuestTable, and that default is
        // announced with an empty uuid.
        assertEquals(GuestTable(), guests.getGuest())
        guests.updateGuest(GuestTable(uuid = "g1"))
        // A null update leaves the stored row as it was and announces nothing, so the announced
        // list ends with two entries.
        guests.updateGuest(null)
        assertEquals("g1", dao.row?.uuid)
        assertEquals(listOf("", "g1"), announced.map { it.uuid })
    }

    @Test
    fun aResentTicketIsStoredWithItsIdAndTime() = runBlocking {
        val stored = mutableListOf<TicketTable>()
        // The latest ticket for an id is the last stored one with that id, or null if there is
        // none.
        val dao = object : TicketDao {
            override suspend fun insertTicket(ticket: TicketTable) { stored += ticket }
            override suspend fun getLatestTicket(ticketId: Int) = stored.lastOrNull { it.ticketId == ticketId }
        }
        val created = mutableListOf<TicketTable>()
        val tickets = TicketLocalDataSourceImpl(dao) { created += it }
        val before = System.currentTimeMillis()
        tickets.create(7)
        assertEquals(7, tickets.getById(7)?.ticketId)
        assertEquals(stored, created)
        // sendTime must be at least the clock value read before create was called.
        assertEquals(true, stored.single().sendTime >= before)
        assertNull(tickets.getById(8))
    }
}
