/*
 * Reads the limit-add-track flag from the guest repository's data store on the IO dispatcher and
 * returns it.
 */
package app.consents2

import app.repositories.GuestUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetIsLimitAddTrackEnabled(private val remoteConfig: GuestUserRepository) {

    suspend operator fun invoke(): Boolean {
        return withContext(Dispatchers.IO) {
            remoteConfig.dataStore.isLimitAddTrackEnabled()
        }
    }
}
