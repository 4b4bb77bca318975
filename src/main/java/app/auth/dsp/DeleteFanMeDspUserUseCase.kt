/*
 * Deletes a user through ProfileRepository.deleteFanMe on the IO dispatcher and returns
 * Right(Unit), or, if any Throwable is thrown, logs it to Timber, maps it to an ErrorResult with
 * DspErrorMapperAlt, logs its message text and returns it as Left.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DeleteFanMeDspUserUseCase(
    private val service: ProfileRepository
){
    suspend operator fun invoke(userId: String): Either<ErrorResult, Unit> = withContext(Dispatchers.IO) {
        val outcome: Either<ErrorResult, Unit> = try {
            // Success depends only on deleteFanMe returning without throwing; any value it returns
            // is ignored.
            service.deleteFanMe(userId)
            Either.Right(Unit)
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
        outcome
    }
}
