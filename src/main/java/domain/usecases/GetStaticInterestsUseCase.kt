/*
 * Loads the welcome response from the profile repository and turns it into a list of TeamItem
 * using the given Context; any throwable is logged and mapped into an ErrorResult on the Left.
 */
package domain.usecases

import android.content.Context
import app.navigation.logMessage
import app.onboarding.mapping.toInterests
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.onLeft
import util.log.Logger2

class GetStaticInterestsUseCase(private val repository: ProfileRepository) {

    suspend fun getInterests(context: Context): Either<ErrorResult, List<TeamItem>> = try {
        Either.Right(repository.getWelcome().toInterests(context))
    } catch (e: Throwable) {
        Logger2.logError(e)
        // The failure is returned rather than thrown, so callers branch on the Either.
        Either.Left(mapThrowable(e))
    }.onLeft { message -> message.getMessageText().logMessage() }
}
