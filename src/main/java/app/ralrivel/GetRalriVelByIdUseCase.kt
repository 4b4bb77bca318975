/*
 * Fetches one RalriVel by id through the profile repository and returns it as an Either. The
 * session access token is read on each call, the request runs on the IO dispatcher, and the DTO is
 * mapped to the domain model. A Throwable from the request or the mapping is logged and mapped to
 * an ErrorResult on the Left side.
 */
package app.ralrivel

import app.image.size.ralriVelFromDto
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.mapThrowable
import app.repositories.getMessageText
import app.session.Session
import ralrivel.model.RalriVel
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.log.Logger2

class GetRalriVelByIdUseCase (
    private val api: Session,
    private val repository: ProfileRepository
) {

    suspend fun getRalriVelById(ralriVelId: String): Either<ErrorResult, RalriVel> {
        val result: Either<ErrorResult, RalriVel> = try {
            // With no session data an empty token is sent rather than failing early.
            val authorization = api.sessionData?.accessToken ?: ""
            val result = withContext(Dispatchers.IO) {
                repository.getRalriVelById(authorization, ralriVelId)
            }
            Either.Right(result.ralriVelFromDto())
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // Only a Left has a side effect here, which is logging its message text. The result is
        // returned unchanged either way.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }

}
