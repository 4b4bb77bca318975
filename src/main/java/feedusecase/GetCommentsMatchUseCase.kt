/*
 * Fetches a match's live commentary from the repository and maps it to a CommentsPage returned as
 * Either.Right. Any other failure is logged, mapped to an ErrorResult and returned as Either.Left,
 * and that error's message text is logged too.
 */
package feedusecase

import app.mapper2.CommentsMapper.toComments
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import comments.CommentsPage
import either.Either
import kotlin.coroutines.cancellation.CancellationException
import util.log.Logger2

/** The live commentary of a match from the source that serves it. */
class GetCommentsMatchUseCase(private val repository: FootballRepository) {

    suspend operator fun invoke(matchId: String, source: String): Either<ErrorResult, CommentsPage> {
        val result: Either<ErrorResult, CommentsPage> = try {
            Either.Right(repository.getCommentsMatch(matchId, source).toComments())
        } catch (e: Throwable) {
            // Cancellation is rethrown so the caller's coroutine stops instead of receiving a Left
            // for it.
            if (e is CancellationException) throw e
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
