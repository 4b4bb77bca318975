package data.source

import app.db.entity.GuestTable

/**
 * The stored guest: one row, created on first read.
 */
interface GuestLocalDataSource {
    suspend fun getGuest(): GuestTable?
    suspend fun updateGuest(guest: GuestTable?)
}
