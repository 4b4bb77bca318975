/*
 * Keeps the guest row in the DAO and passes every non-null guest it writes or reads to onUpdate.
 */
package data.local

import app.db.entity.GuestTable
import app.dao.GuestDao
import app.di.GuestUpdater
import data.source.GuestLocalDataSource

class GuestLocalDataSourceImpl(
    private val guestTableDao: GuestDao,
    private val onUpdate: GuestUpdater
) : GuestLocalDataSource {

    /**
     * A null guest does nothing; otherwise the row is written before onUpdate sees it.
     */
    override suspend fun updateGuest(guest: GuestTable?) {
        guest?.let { guestTableDao.updateGuest(it) }
        guest?.let { onUpdate(it) }
    }

    override suspend fun getGuest(): GuestTable? {
        var guest = guestTableDao.getAllGuests()
        // With no stored row, a default GuestTable is inserted and read back, so the first read
        // creates it.
        if (guest == null) {
            guestTableDao.insertGuest(GuestTable())
            guest = guestTableDao.getAllGuests()
        }
        guest?.let { onUpdate(it) }
        return guest
    }
}
