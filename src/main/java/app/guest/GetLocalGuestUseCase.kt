package app.guest

import app.db.entity.GuestTable
import data.source.GuestLocalDataSource

/**
 * The device's guest as stored locally; null while none was registered.
 */
class GetLocalGuestUseCase(private val guestLocalDataSource: GuestLocalDataSource) {

    suspend operator fun invoke(): GuestTable? = guestLocalDataSource.getGuest()

    /** The stored guest's uuid; null when there is no guest. */
    suspend fun getGuestUserUuid(): String? = invoke()?.uuid
}
