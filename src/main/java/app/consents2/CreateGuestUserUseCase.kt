/*
 * Runs the repository's guest-user creation on the IO dispatcher and suspends the caller until it
 * finishes.
 */
package app.consents2

import app.repositories.GuestUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateGuestUserUseCase(
    private val repository: GuestUserRepository
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            repository.createGuestUser()
        }
    }
}
