/*
 * Converts the chosen TeamItem entries to an interests DTO and posts them for a user, returning
 * the repository's response as Any inside Right. It runs on the caller's dispatcher. Any
 * throwable, including one from the conversion, is logged and turned into an ErrorResult whose
 * message is logged too.
 */
package app.auth.dsp

import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import app.onboarding.mapping.toInterestsDto
import util.log.Logger2
import app.onboarding.model.TeamItem
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText

class PostInterestsDspUseCase(
    private val remoteApi: ProfileRepository
) {
    suspend fun saveInterests(
        userId: String,
        interests: List<TeamItem>
    ): Either<ErrorResult, Any> {
        val result: Either<ErrorResult, Any> = try {
            // The conversion sits inside the try, so a mapping error becomes a Left rather than
            // escaping.
            val interestsDto = interests.toInterestsDto()
            val savedInterests = remoteApi.saveInterests(
                userId = userId,
                interestsDto = interestsDto
            )
            Either.Right(savedInterests)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
