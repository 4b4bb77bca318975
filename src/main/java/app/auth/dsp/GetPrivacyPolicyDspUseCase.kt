/*
 * Fetches the privacy policy for a user, maps the DTO to a PrivacyPolicy and returns it. If either
 * the fetch or the mapping throws, it returns an error result, since both steps sit in the same
 * try.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.onboarding.model.PrivacyPolicy
import app.repositories.ErrorResult
import app.repositories.PrivacyPolicyRepository
import app.repositories.getMessageText
import either.Either
import either.ResultGuard
import app.onboarding.mapping.toPrivacyPolicy
import util.log.Logger2

class GetPrivacyPolicyDspUseCase(
    private val repository: PrivacyPolicyRepository
) {
    suspend fun getPrivacyPolicy(userId: String): Either<ErrorResult, PrivacyPolicy> {
        val result = try {
            val dto = repository.getPrivacyPolicy(userId)
            val entity = dto.toPrivacyPolicy()
            Either.Right(entity)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
        // On failure, the error's message text is logged before ResultGuard.check receives Unit.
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
