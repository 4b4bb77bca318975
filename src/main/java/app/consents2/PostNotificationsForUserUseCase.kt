/*
 * Sends a user's notification settings to the notifications repository on the IO dispatcher and
 * returns the map the repository gives back in Right. Any throwable is logged and mapped to an
 * ErrorResult in Left, whose message text is logged as well.
 */
package app.consents2

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.NotificationsRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.log.Logger2

class PostNotificationsForUserUseCase(
    val notificationsRepository: NotificationsRepository,
) {

    suspend operator fun invoke(
        userId: String,
        clubId: String,
        deviceId: String,
        notifications: Map<String, Boolean>,
    ): Either<ErrorResult, Map<String, Boolean>> =
        withContext(Dispatchers.IO) {
            // The try sits inside withContext, so errors from the repository call are caught and
            // turned into Left before leaving the IO dispatcher.
            try {
                // The argument names differ from the repository's: clubId is passed as platform
                // and deviceId as deviceToken.
                Either.Right(
                    notificationsRepository
                        .postNotifications(
                            userId = userId,
                            platform = clubId,
                            deviceToken = deviceId,
                            notificationsSettings = notifications
                        )
                )
            } catch (t: Throwable) {
                Logger2.error(t)
                Either.Left(mapThrowable(t))
            }.also { result ->
                when (result) {
                    is Either.Right -> result.value
                    is Either.Left -> result.value.getMessageText().logMessage()
                }.exhaustive
            }
        }
}
