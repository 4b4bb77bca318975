/*
 * Loads the personal data of one RalriVel by id and returns it as an Either, in the same shape as
 * the single-item lookup. The access token is read from the session on each call, and the
 * repository call runs on the IO dispatcher. A Throwable from the call or the mapping is logged
 * and turned into an ErrorResult through mapThrowable.
 */
package app.ralrivel

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.mapThrowable
import app.repositories.getMessageText
import app.session.Session
import ralrivel.model.RalriVelPersonalData
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.log.Logger2

class GetRalriVelPersonalDataByIdUseCase (
    private val api: Session,
    private val repository: ProfileRepository
) {

    suspend fun getRalriVelPersonalDataById(ralriVelId: String): Either<ErrorResult, RalriVelPersonalData> {
        val result: Either<ErrorResult, RalriVelPersonalData> = try {
            // A missing session yields an empty token, and the request is still made.
            val authorization = api.sessionData?.accessToken ?: ""
            val result = withContext(Dispatchers.IO) {
                repository.getRalriVelPersonalDataById(authorization, ralriVelId)
            }
            // maps the personal data DTO to the domain model
            Either.Right(result.personalDataFromDto())
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // Right values pass through untouched. For a Left, the error's message text is logged
        // before returning.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }

}
