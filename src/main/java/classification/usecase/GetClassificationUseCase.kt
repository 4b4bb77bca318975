/*
 * Loads an edition's classification with no query filters, choosing the repository source from a
 * RepositoryType. It returns Right with the mapped ClassificationInfo, or Left with an ErrorResult
 * after logging the failure.
 */
package classification.usecase

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.mapper2.toClassificationInfo
import either.Either
import either.exhaustive
import repoconfig.RepositoryType
import standings.ClassificationInfo
import util.log.Logger2

class GetClassificationUseCase(private val repository: FootballRepository) {
    suspend operator fun invoke(origin: RepositoryType, edition: String): Either<ErrorResult, ClassificationInfo> {
        val result: Either<ErrorResult, ClassificationInfo> = try {
            // Only CLIENT reads from the client source, and every other origin, MIXED included,
            // reads from master. The preset-based competition lookup differs here, since it sends
            // MIXED to the client.
            val source = when (origin) {
                RepositoryType.MASTER -> RepositoryType.MASTER
                RepositoryType.CLIENT -> RepositoryType.CLIENT
                else -> RepositoryType.MASTER
            }
            // The empty map means no round or group filters are sent.
            Either.Right(
                repository.getClassificationBySource(
                    source.type,
                    edition,
                    emptyMap()
                ).toClassificationInfo()
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
