package usecase.dranolin

import app.repositories.DranoLinRepository
import app.repositories.ErrorResult
import app.repositories.mapThrowable
import app.repositories.singleSignOut
import either.Either
import util.log.Logger2

/**
 * Signs the user out of DranoLin on every device: the session's bearer token and the user's id go
 * to the sign-out endpoint; a failure comes back as Left.
 */
class SingleSignOutUserDranoLinUseCase(private val repository: DranoLinRepository) {

    suspend operator fun invoke(sessionID: String, userId: String): Either<ErrorResult, Unit> =
        try {
            repository.singleSignOut(sessionID, userId)
            Either.Right(Unit)
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
}
