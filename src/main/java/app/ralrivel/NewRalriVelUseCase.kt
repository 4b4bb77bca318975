/*
 * Creates a new RalriVel entry from a label, document number, number and PIN, and returns its id
 * inside a RalriVelGeneralResponse. Any failure becomes a logged ErrorResult in Left.
 */
package app.ralrivel

import util.log.Logger2
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.session.Session
import ralrivel.model.RalriVelGeneralResponse
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class NewRalriVelUseCase(
    val session: Session,
    val repository: ProfileRepository
) {
    suspend operator fun invoke(
        label: String,
        documentNumber: String,
        number: String,
        pin: String,
    ): Either<ErrorResult, RalriVelGeneralResponse> {
        val result: Either<ErrorResult, RalriVelGeneralResponse> = try {
            val token = session.sessionData?.accessToken ?: ""
            // NonCancellable keeps the repository call from being interrupted if the calling
            // coroutine is cancelled, so a creation already under way is allowed to finish on the
            // IO dispatcher.
            val response = withContext(Dispatchers.IO + NonCancellable) {
                repository.newRalriVelAction(label, documentNumber, number, pin, token)
            }
            // A null id in the response becomes an empty string rather than a Left, so a Right
            // alone does not prove an id came back.
            Either.Right(RalriVelGeneralResponse(response.id ?: ""))
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
