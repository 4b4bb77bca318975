package domain.usecases

import app.navigation.logMessage
import app.page.PageConfigInfo
import app.repositories.ConfigRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.Either.Left
import either.Either.Right
import either.guard
import app.converters.toPageConfigInfo
import util.log.Logger2

class GetLayoutsUseCase(private val repository: ConfigRepository) {
    /**
     * A throw from getLayouts or the mapping is logged and mapped to ErrorResult; its message is reported
     * before the Either goes back unchanged.
     */
    suspend operator fun invoke(id: String): Either<ErrorResult, PageConfigInfo> {
        val data = try {
            Right(repository.getLayouts(id).toPageConfigInfo())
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
