/*
 * Loads a match's events from the repository and converts them with toEvents. Any failure other
 * than cancellation is logged and returned as a Left.
 */
package eventsmatch

import app.mapper2.EventsMapper.toEvents
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import kotlin.coroutines.cancellation.CancellationException
import events.EventsPage
import util.log.Logger2

/** The events of a match (goals, cards, substitutions) from the source that serves it. */
class GetEventsMatchUseCase(private val repository: FootballRepository) {

    /**
     * source is passed to the repository along with the match id.
     */
    suspend operator fun invoke(itemId: String, source: String): Either<ErrorResult, EventsPage> {
        val result: Either<ErrorResult, EventsPage> = try {
            Either.Right(repository.getEventsMatch(itemId, source).toEvents())
        } catch (e: Throwable) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of returning a
            // Left.
            if (e is CancellationException) throw e
            Logger2.e(e)
            // mapThrowable turns the exception into the ErrorResult callers get.
            Either.Left(mapThrowable(e))
        }
        // A Left's message text is also logged through logMessage, in addition to the Logger2
        // entry.
        if (result is Either.Left) result.value.getMessageText().logMessage()
        return result
    }
}
