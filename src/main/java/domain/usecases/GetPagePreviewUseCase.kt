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

class GetPagePreviewUseCase(private val repository: ConfigRepository) {
    /**
     * The token goes to getPagePreview with the id unchecked; a throw from that call or the mapping comes
     * back as a logged Left.
     */
    suspend operator fun invoke(id: String, token: String): Either<ErrorResult, PageConfig> {
        val data = try {
            Right(repository.getPagePreview(id, token).toPageConfig())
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
