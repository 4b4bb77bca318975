/*
 * Fetches the session user's interests, maps them with the context and team suggestions, and wraps
 * the outcome in an Either. A throw is logged and mapped to an ErrorResult. A failure's message is
 * then reported before the same Either is returned.
 */
package domain.usecases

import android.content.Context
import app.navigation.logMessage
import app.onboarding.model.TeamItem
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import data.mapper.InterestsMapper
import app.session.Session
import either.Either
import either.Either.Left
import either.Either.Right
import either.guard
import util.log.Logger2

class GetInterestsUseCase(
    private val repository: ProfileRepository
) {
    suspend fun getInterests(
        context: Context,
        teamSuggestions: List<TeamItem>,
        session: Session
    ): Either<ErrorResult, List<TeamItem>> {
        val data = try {
            // The user id is read inside the try, so a throw from reading it also ends as a Left.
            val id: String = session.userId
            val dto = repository.getInterests(id)
            val data = InterestsMapper.toInterests(dto, context, teamSuggestions)
            Right(data)
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Left(mapThrowable(t))
        }

        // Report the message of a failed result before handing it back
        val result = when (data) {
            is Right -> data.value
            is Left -> data.value.getMessageText().logMessage()
        }
        // The value or reported message goes only to guard; the caller still receives data
        // unchanged.
        guard(result)
        return data
    }
}
