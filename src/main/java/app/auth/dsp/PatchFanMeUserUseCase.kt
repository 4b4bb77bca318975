/*
 * Saves edits to the fan's name, surname and data-sharing choice, first on the server and then in
 * the local user table and the session. The remote PATCH must succeed before local state is
 * touched. Any throwable skips the local updates, so a failed request leaves local data as it was;
 * the throwable is logged and returned as an ErrorResult.
 */
package app.auth.dsp

import app.dao.UserDao
import app.converters.toUserFromSession
import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import kotlinx.coroutines.withContext
import util.log.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.ProfileRepository
import app.repositories.getMessageText
import app.session.Session

class PatchFanMeUserUseCase(
    private val localStore: Session,
    private val remoteApi: ProfileRepository,
    private val userRepository: UserDao,
) {
    suspend operator fun invoke(
        userId: String,
        name: String,
        surname: String,
        noSendDataToThirds: Boolean
    ): Either<ErrorResult, Unit> {
        val result: Either<ErrorResult, Unit> = try {
            // The fan endpoint takes the session's access token (was the fan's uuid).
            val currentUserId = localStore.sessionData?.accessToken.orEmpty()
            // NonCancellable lets the request finish even if the calling coroutine is cancelled.
            withContext(Dispatchers.IO + NonCancellable) {
                // The form edits only the name, surname and the no-data-to-thirds choice.
                remoteApi.patchFanMe(currentUserId, name, surname, "", "", !noSendDataToThirds)
            }
            val user = userRepository.getAllUsers()
            if (user != null) {
                user.name = name
                user.surname = surname
                user.noSendDataToThirds = noSendDataToThirds
                userRepository.updateUser(user)
            }
            // When no user is stored, the session user is set to null rather than kept.
            localStore.user = user?.let { it.toUserFromSession() }
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
