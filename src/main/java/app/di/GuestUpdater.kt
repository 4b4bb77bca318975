package app.di

import app.db.entity.GuestTable

/**
 * Told of the stored guest each time it is read or written, so the app's state follows it.
 */
fun interface GuestUpdater {
    operator fun invoke(guest: GuestTable)
}
