/*
 * Declares guest-profile operations: suspending calls that save or read the guest edit and fetch
 * the guest flag, and non-suspending checks. All of them return nullable results.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto

interface GuestProfileStore {
    suspend fun saveGuestEdit(): GuestEditDto?
    suspend fun getGuestEdit(): GuestEditDto?
    suspend fun fetchGuestFlag(): Boolean?
    
    fun hasGuestEdit(): Boolean?
    fun isGuest(): Boolean?
}
