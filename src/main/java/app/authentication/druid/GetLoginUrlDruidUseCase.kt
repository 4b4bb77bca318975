/*
 * Requests the Druid login URL from ProfileRepository and returns it as a LoginUrl in Right. When
 * the call throws, it returns a logged Left ErrorResult built by DspErrorMapper.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.onboarding.model.LoginUrl
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2

class GetLoginUrlDruidUseCase(private val repository: ProfileRepository) {

    suspend fun fetchLoginUrl(): Either<ErrorResult, LoginUrl> {
        return try {
            val response = repository.getLoginUrlDruid()
            // A null url yields a LoginUrl holding an empty string rather than a failure, so
            // callers must check for empty.
            Right(LoginUrl(response.url.orEmpty()))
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
