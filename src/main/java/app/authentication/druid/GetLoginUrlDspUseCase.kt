/*
 * Follows the same flow as the Druid login URL use case but calls getLoginUrlDsp. The response URL
 * is wrapped in LoginUrl as Right, and any Throwable is logged and mapped by DspErrorMapper to
 * Left.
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

class GetLoginUrlDspUseCase(private val repository: ProfileRepository) {

    suspend fun fetchLoginUrlDsp(): Either<ErrorResult, LoginUrl> {
        return try {
            val response = repository.getLoginUrlDsp()
            Right(LoginUrl(response.url.orEmpty()))
        } catch(e: Throwable){
            Logger2.forest.error(e)
            Left(DspErrorMapper.toErrorState(e))
        }.apply {
            // Only Left results log their message text; the Either itself is returned unchanged.
            when (this) {
                is Right -> this.value
                is Left -> this.value.getMessageText().logMessage()
            }.exhaustive
        }
    }

}
