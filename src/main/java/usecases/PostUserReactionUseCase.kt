package usecases

import app.navigation.logMessage
import app.reactions.UserReactionPost
import app.repositories.ErrorResult
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.session.Session
import com.weldaria.maker.repositories.remote.dto.reactions.UserReactionPostDto
import either.Either
import either.exhaustive
import util.log.Logger2

class PostUserReactionUseCase(
    private val repository: ReactionsRepository,
    private val session: Session
) {
    /**
     * Gives (or, given again, takes back) the user's reaction to one content item. A signed-in fan
     * reacts under its profile; a guest sends its id in the body (the post's own, else the
     * device's guest id). A failure is logged and returned as a Left.
     */
    suspend operator fun invoke(contentType: ContentFilter, contentId: String, post: UserReactionPost): Either<ErrorResult, Unit> {
        val result: Either<ErrorResult, Unit> = try {
            val fanId = session.user?.let { session.userId }
            val userId = post.userId ?: if (fanId == null) session.guest?.uuid else null
            repository.postReaction(contentType, contentId, UserReactionPostDto(userId, post.type), fanId)
            Either.Right(Unit)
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
