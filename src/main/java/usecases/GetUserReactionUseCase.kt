package usecases

import app.navigation.logMessage
import app.reactions.UserReaction
import app.repositories.ErrorResult
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.session.Session
import either.Either
import either.exhaustive
import util.log.Logger2

class GetUserReactionUseCase(
    private val repository: ReactionsRepository,
    private val session: Session
) {
    /**
     * The reaction the user gave to one content item: a signed-in fan's through its profile and
     * token, a guest's by the device's guest id. No reaction given, or a failure, is logged and
     * returned as a Left.
     */
    suspend operator fun invoke(contentType: ContentFilter, contentId: String): Either<ErrorResult, UserReaction?> {
        val result: Either<ErrorResult, UserReaction?> = try {
            val answer = if (session.user != null) {
                repository.getLoggedUserNewsReactions(contentType, "Bearer ${session.sessionData?.accessToken.orEmpty()}", session.userId)
            } else {
                repository.getUserNewsReactions(contentType, session.guest?.uuid.orEmpty(), contentId)
            }
            Either.Right(UserReaction(answer.type.orEmpty()))
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
