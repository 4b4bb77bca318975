/*
 * Asks the privacy policy repository to update the Druid privacy policy and returns what it yields
 * as Right, typed Any? so a null result is still a success. Any thrown error is logged, mapped by
 * DspErrorMapper into Left, and its message text passed to logMessage.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.PrivacyPolicyRepository
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import util.log.Logger2

class UpdatePrivacyPolicyUseCase(private val repository: PrivacyPolicyRepository) {
    suspend operator fun invoke(): Either<ErrorResult, Any?> {
        return try {
            val result = repository.updatePrivacyPolicyDruid()
            Either.Right(result)
        } catch (t: Throwable) {
            Logger2.error(t)
            val errorResult = DspErrorMapper.toErrorState(t)
            Either.Left(errorResult)
        }.also {
            // Log the error message when the call failed
            when (it) {
                is Either.Right -> it.value
                is Either.Left -> it.value.getMessageText().logMessage()
            }.exhaustive
        }

    }
}
