/*
 * Fetches a user's external identities through ProfileRepository and maps the response to
 * ExternalIdentities as Right. Any Throwable from the fetch or the mapping is logged and turned by
 * DspErrorMapper into a Left ErrorResult.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.identity.ExternalIdentities
import app.mapping.toExternalIdentities
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2

class GetExternalIdentitiesDruidUseCase(private val repository: ProfileRepository) {

    suspend fun fetchExternalIdentities(userId: String): Either<ErrorResult, ExternalIdentities> {
        return try {
            val response = repository.getExternalIdentities(userId)
            Right(response.toExternalIdentities())
        } catch(e: Throwable){
            Logger2.forest.error(e)
            Left(DspErrorMapper.toErrorState(e))
        }.apply {
            when (this) {
                is Right -> this.value
                is Left -> this.value.getMessageText().logMessage()
            }.exhaustive
        }
    }

}
