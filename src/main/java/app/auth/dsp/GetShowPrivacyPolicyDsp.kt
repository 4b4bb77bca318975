/*
 * Asks the repository whether the privacy policy is the current version and reduces the answer to
 * a Boolean. Failures are turned into an error result.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.PrivacyPolicyRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import util.log.Logger2

class GetShowPrivacyPolicyDsp(
    private val repository: PrivacyPolicyRepository
) {
    suspend fun getShowPrivacyPolicy(): Either<ErrorResult, Boolean> {
        val result = try {
            val dto = repository.getShowPrivacyPolicyDsp()
            // Only an explicit true gives Right(true). A null or false isActualVersion both give
            // Right(false), so a missing flag reads as not current.
            Either.Right(dto.isActualVersion == true)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
        ResultGuard.check(
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> {
                    result.value.getMessageText().logMessage()
                    Unit
                }
            }
        )
        return result
    }
}
