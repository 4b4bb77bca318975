package deeplink

import app.navigation.logMessage
import app.repositories.DeeplinkRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import deeplink.model.Deeplink
import either.Either
import either.Either.Left
import either.Either.Right
import either.consumeResult
import util.log.Logger2

/**
 * Every throwable, cancellation included, is logged and turned into Left, so nothing propagates to
 * the caller.
 */
class GetDeeplinkGeneratorUseCase(private val repository: DeeplinkRepository) {
    suspend operator fun invoke(path: String): Either<ErrorResult, Deeplink> {
        val result: Either<ErrorResult, Deeplink> = try {
            val deeplinkGenerator = repository.getDeeplinkGenerator(path)
            // A missing URL still yields Right, with an empty link.
            Right(Deeplink(deeplinkGenerator.url ?: ""))
        }catch (e: Throwable) {
            Logger2.logError(e)
            Left(mapThrowable(e))
        }
        // On failure the error message is logged; the folded value is passed on either way
        val folded: Any? = when (result) {
            is Right -> result.value
            is Left -> {
                result.value.getMessageText().logMessage()
                Unit
            }
        }
        consumeResult(folded)
        // The caller gets the unfolded result.
        return result
    }
}
