/*
 * Converts the chosen TeamItem list into an interests DTO and posts it for the prospect user. It
 * returns the raw repository response as Any or, on failure, a logged ErrorResult.
 */
package app.authentication.druid

import app.errors.DspErrorMapper
import app.onboarding.mapping.toInterestsDto
import app.navigation.logMessage
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import either.Either
import either.exhaustive
import either.fold
import timber.log.Timber

class PostInterestsDruidUseCase(private val druidRepository: ProfileRepository) {

    suspend fun saveInterests(
        prospectUserId: String,
        interests: List<TeamItem>
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            // The mapping sits inside try, so an exception while converting the list also comes
            // back as a Left instead of escaping to the caller.
            val interestsDto = interests.toInterestsDto()
            val response = druidRepository.saveInterests(
                userId = prospectUserId,
                interestsDto = interestsDto
            )
            Either.Right(response)
        } catch (e: Throwable) {
            Timber.e(e)
            Either.Left(DspErrorMapper.toErrorState(e))
        }

        result.fold(
            { error -> error.getMessageText().logMessage() },
            { response -> response }
        ).exhaustive

        return result
    }
}
