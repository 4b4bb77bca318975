/*
 * Asks the repository, on the IO dispatcher, whether the guest's ad id needs updating and returns
 * its answer.
 */
package app.consents2

import app.repositories.GuestUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestAdIdShouldBeUpdatedUseCase(
    val repository: GuestUserRepository
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        repository.guestAdIdShouldBeUpdated()
    }
}
