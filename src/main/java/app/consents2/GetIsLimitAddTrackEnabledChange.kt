/*
 * Returns the data store's flow of limit-add-track flag changes; only obtaining the flow runs on
 * the IO dispatcher, while collection runs wherever the flow and its collector place it.
 */
package app.consents2

import app.repositories.GuestUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class GetIsLimitAddTrackEnabledChange(private val remoteConfig: GuestUserRepository) {

    suspend operator fun invoke(): Flow<Boolean> {
        return withContext(Dispatchers.IO) {
            remoteConfig.dataStore.isLimitAddTrackEnabledChange()
        }
    }
}
