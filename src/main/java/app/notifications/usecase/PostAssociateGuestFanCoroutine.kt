/*
 * Asks the repository to associate a guest id with a user id, turning any thrown error into a Left
 * ErrorResult, while success carries Unit. PostAssociateGuestFanUseCase creates one instance per
 * call and runs it at once.
 */
package app.notifications.usecase

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import either.exhaustive
import util.log.Logger2

class PostAssociateGuestFanCoroutine(
    private val useCase: PostAssociateGuestFanUseCase,
    private val userId: String,
    private val guestId: String
) {

    suspend operator fun invoke(): Either<ErrorResult, Unit> = try {
        Right(useCase.dataSource.postAssociateGuestFan(userId, guestId))
    } catch (e: Throwable) {
        Logger2.error(e)
        Left(mapThrowable(e))
    }.also { result ->
        when (result) {
            is Right -> result.value
            is Left -> result.value.getMessageText().logMessage()
        }.exhaustive
    }

}
