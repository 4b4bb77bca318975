package domain.usecases

import app.navigation.logMessage
import app.page.PageConfig
import app.repositories.ConfigRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import either.guard
import app.converters.toPageConfig
import util.log.Logger2

class GetPageUseCase(private val repository: ConfigRepository) {
    /**
     * A throw from getPage or the mapping is logged, mapped to ErrorResult and reported; the Either built
     * here is returned unchanged.
     */
    suspend operator fun invoke(id: String): Either<ErrorResult, PageConfig> {
        val data = try {
            Right(repository.getPage(id).toPageConfig())
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Left(mapThrowable(t))
        }
        // Report the message of a failed result before handing it back
        val result = when (data) {
            is Right -> data.value
            is Left -> data.value.getMessageText().logMessage()
        }
        guard(result)
        return data
    }
}
