package usecase.dranolin

import app.repositories.DranoLinRepository
import app.repositories.ErrorResult
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

/**
 * Deletes the user's DranoLin account with the session's bearer token; a failure comes back as
 * Left.
 */
class DeleteAccountDranoLinUseCase(private val repository: DranoLinRepository) {

    suspend operator fun invoke(sessionId: String, userId: String?): Either<ErrorResult, Unit> =
        try {
            repository.deleteAccount(sessionId, userId.orEmpty())
            Either.Right(Unit)
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
}
