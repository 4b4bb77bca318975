/*
 * Fetches the welcome response once and builds a Welcome model from it, copying its text fields
 * and deriving the interest list with the given Context; any failure becomes an ErrorResult on the
 * Left.
 */
package domain.usecases

import android.content.Context
import app.navigation.logMessage
import app.onboarding.mapping.toInterests
import app.onboarding.model.Welcome
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.onLeft
import util.log.Logger2

class GetWelcomeUseCase(private val repository: ProfileRepository) {

    suspend fun getWelcome(context: Context): Either<ErrorResult, Welcome> = try {
        val dto = repository.getWelcome()
        Either.Right(
            Welcome(
                id = dto.id,
                title = dto.title,
                subtitle = dto.subtitle,
                description = dto.description,
                benefits = dto.benefits,
                interestList = dto.toInterests(context)
            )
        )
    } catch (e: Throwable) {
        // Errors from both the fetch and toInterests land here, so a mapping failure is reported
        // the same way as a failed fetch.
        Logger2.logError(e)
        Either.Left(mapThrowable(e))
    }.onLeft { message -> message.getMessageText().logMessage() }
}
