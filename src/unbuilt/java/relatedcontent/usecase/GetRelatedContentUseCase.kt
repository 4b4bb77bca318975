/*
 * Gets related content for a section from the repository and maps the response to
 * RelatedContentInfo. Any Throwable thrown while fetching or mapping is logged and turned into an
 * ErrorResult. Failures are also sent to logMessage before the Either is returned.
 */
package relatedcontent.usecase

import either.Either
import either.exhaustive

import relatedcontent.model.RelatedContentInfo

import app.analytics.logMessage

import app.repositories.ErrorResult
import app.repositories.RelatedContentRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable

import mapper.toRelatedContentInfo

import util.log.Logger2

class GetRelatedContentUseCase(
    private val repository: RelatedContentRepository
) {
    suspend operator fun invoke(section: String): Either<ErrorResult, RelatedContentInfo> {
        val result: Either<ErrorResult, RelatedContentInfo> = try {
            val response = repository.getRelatedContent(section)
            Either.Right(response.toRelatedContentInfo())
        } catch (t: Throwable) {
            Logger2.error(t)

            Either.Left(t.mapThrowable())
        }
        // Failures are reported before the result is handed back
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> logMessage(result.value.getMessageText())
        }.exhaustive
        // The Either built above is returned as it is, and the logging step does not change it.
        return result
    }
}
