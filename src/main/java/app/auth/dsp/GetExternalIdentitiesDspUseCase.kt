package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.identity.ExternalIdentities
import app.mapping.toExternalIdentities
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import timber.log.Timber

class GetExternalIdentitiesDspUseCase (
    private val service: ProfileRepository
){
    /**
     * There is no dispatcher switch here, so the
     * call runs in the caller's context. Any Throwable from fetching or mapping becomes a logged
     * Left.
     */
    suspend operator fun invoke(userId: String): Either<ErrorResult, ExternalIdentities> {
        val outcome: Either<ErrorResult, ExternalIdentities> = try {
            val userProfile = service.getExternalIdentities(userId)
            val result = userProfile.toExternalIdentities()
            Either.Right(result)
        } catch (e: Throwable) {
            Timber.e(e)
            val error = DspErrorMapperAlt.toErrorState(e)
            Either.Left(error)
        }
        // Log the message of a failed result; a successful one passes through unchanged
        ResultGuard.exhaustive(
            when (outcome) {
                is Either.Right -> outcome.value
                is Either.Left -> outcome.value.getMessageText().logMessage()
            }
        )
        return outcome
    }
}
