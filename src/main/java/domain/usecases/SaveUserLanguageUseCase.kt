/*
 * Saves the language through the repository, returning Right(Unit) on success or a logged, mapped
 * ErrorResult on the Left.
 */
package domain.usecases

import app.repositories.ErrorResult
import app.repositories.LanguageRepository
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

class SaveUserLanguageUseCase(
    private val repository: LanguageRepository
) {
    suspend operator fun invoke(language: String): Either<ErrorResult, Unit> =
        try {
            repository.saveLanguage(language)
            // Right only signals that saveLanguage returned without throwing.
            Either.Right(Unit)
        } catch (e: Throwable) {
            Logger2.logError(e)
            Either.Left(mapThrowable(e))
        }
}
