/*
 * Fetches the privacy policy for a user from PrivacyPolicyRepository and maps it with
 * toPrivacyPolicy into Right. A Throwable from either step is logged and converted by
 * DspErrorMapper into a Left ErrorResult. The error's message text is logged before returning.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.onboarding.mapping.toPrivacyPolicy
import app.navigation.logMessage
import app.onboarding.model.PrivacyPolicy
import app.repositories.ErrorResult
import app.repositories.PrivacyPolicyRepository
import app.repositories.getMessageText
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2

class GetPrivacyPolicyDruidUseCase(private val repository: PrivacyPolicyRepository) {

    suspend fun fetchPrivacyPolicy(userId: String): Either<ErrorResult, PrivacyPolicy> {
        return try {
            val response = repository.getPrivacyPolicy(userId)
            // Mapping runs inside the try, so a failure while mapping also yields Left.
            Right(response.toPrivacyPolicy())
        } catch (e: Throwable) {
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
