/*
 * Fetches a content item's reaction counts from ReactionsRepository and turns each missing count
 * into 0. The outcome is wrapped in an Either; a failure is logged both as the throwable and as
 * its mapped message text.
 */
package usecases

import app.navigation.logMessage
import app.reactions.Reactions
import app.repositories.ErrorResult
import app.repositories.ReactionsRepository
import app.repositories.ReactionsRepository.ContentFilter
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import util.log.Logger2

class GetReactionsUseCase(
    private val repository: ReactionsRepository
) {
    /**
     * Every user's reactions to one content item, counted per type; a type the backend leaves
     * out counts 0. A failure is logged and returned as a Left.
     */
    suspend operator fun invoke(contentType: ContentFilter, contentId: String): Either<ErrorResult, Reactions?> {
        val result: Either<ErrorResult, Reactions?> = try {
            // Any Throwable from the repository call or from building Reactions ends in the catch.
            // The Right built here always holds a non-null Reactions.
            val answer = repository.getReactions(contentType, contentId)
            Either.Right(
                Reactions(
                    celebration = answer.celebration ?: 0,
                    surprise = answer.surprise ?: 0,
                    sad = answer.sad ?: 0,
                    champions = answer.champions ?: 0
                )
            )
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        // Only the Left branch has an effect, logging the message. The Right branch just evaluates
        // the value, so a success logs nothing.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
