/*
 * Clears the stored credentials and returns Right(Unit). If a throwable occurs, it is logged and
 * returned as a mapped Left.
 */
package app.consents2

import app.repositories.ProfileRepository
import app.repositories.clearCredentials
import app.repositories.mapThrowable
import either.Either
import timber.log.Timber

class LogoutUseCase(private val repository: ProfileRepository) {
    suspend fun logout() = try {
        repository.clearCredentials()
        Either.Right(Unit)
    } catch (e: Throwable) {
        Timber.e(e)
        Either.Left(mapThrowable(e))
    }
}
