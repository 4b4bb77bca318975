package app.consents2

import app.converters.toMetadataCollection
import app.navigation.logMessage
import app.page.MetadataCollection
import app.repositories.ErrorResult
import app.repositories.RelatedContentRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import either.Either
import either.exhaustive
import util.log.Logger2

/**
 * The metadata entries that stand for one entity (a venue, a team...), by its kind and id; the
 * related-content sliders filter by them. No entry is an empty list; a failure is a Left.
 */
class GetMetadatasUseCase(
    private val repository: RelatedContentRepository
) {
    suspend operator fun invoke(targetEntity: String, targetEntityId: String): Either<ErrorResult, List<MetadataCollection>> =
        try {
            Either.Right(repository.getMetadatasVenues(targetEntity, targetEntityId).data.orEmpty().map { it.toMetadataCollection() })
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
