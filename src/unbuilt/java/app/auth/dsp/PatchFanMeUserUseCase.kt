package app.auth.dsp

import app.dao.UserDao
import dbmapper.FanTableMappers
import either.Either
import either.exhaustive
import app.errors.DspErrorMapperAlt
import kotlinx.coroutines.withContext
import util.log.Logger2
import ms.f2_2
import ms.y0_2
import navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.PatchFanMeCoroutine
import repositories.ProfileRepository
import repositories.getMessageText
import store.Session
import app.common.utils.LocaleUtils

/**
 * Any Throwable, local or remote, ends as a mapped Left; nothing is rethrown to the caller.
 */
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
        // The remote patch runs first; if it throws, every local write below is skipped, so local
        // data changes only after the server call returned.
        val result: Either<ErrorResult, Unit> = try {
            val currentUserId = localStore.data?.userId ?: ""
            val locale = LocaleUtils.getLocaleTag()
            withContext(
                y0_2.c + f2_2.d,
                PatchFanMeCoroutine(
                    userId = userId,
                    locale = locale,
                    name = name,
                    surname = surname,
                    noSendDataToThirds = noSendDataToThirds,
                    remoteApi = remoteApi,
                    currentUserId = currentUserId,
                    null
                )
            )
            // If the local read or update throws here, Left is returned even though the remote
            // patch already went through.
            val user = userRepository.getAllUsers()
            if (user != null) {
                user.name = name
                user.surname = surname
                // The stored flag is written back unchanged
                user.noSendDataToThirds = user.noSendDataToThirds
                userRepository.updateUser(user)
            }
            // With no stored user, contactInfo is cleared to null rather than left as it was.
            localStore.contactInfo = user?.let { FanTableMappers.toUserFromSession(it) }
            Either.Right(Unit)
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val error = DspErrorMapperAlt.toErrorState(throwable)
            Either.Left(error)
        }
        // Logs the message of a failed request
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> logMessage(getMessageText(result.value))
        }.exhaustive
        return result
    }
}
