/*
 * Fetches the branding for one id, converts it with toBrandings and returns it as Right. A
 * throwable is logged and mapped to an error result, which is returned as Left.
 */
package app.consents2

import app.converters.toBrandings
import app.page.Branding
import app.navigation.logMessage
import app.repositories.BrandingsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import timber.log.Timber

class GetBrandingsByIdUseCase(
    private val repository: BrandingsRepository
) {

    suspend fun fetchBrandingsById(id: String): Either<ErrorResult, Branding> {
        return try {
            val dto = repository.loadBrandingsById(id).toBrandings()
            Either.Right(dto)
        } catch (e: Throwable) {
            Timber.e(e)
            // The also block below logs the message text of a Left result and passes a Right
            // result through unchanged.
            Either.Left(mapThrowable(e))
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
    }
}
