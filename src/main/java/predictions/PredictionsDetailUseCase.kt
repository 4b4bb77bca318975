/*
 * Loads one prediction by id and maps it. Any throwable is logged and returned as a Left.
 */
package predictions

import app.mapper2.mapPrediction
import app.repositories.ErrorResult
import app.repositories.PredictionsRepository
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

/** One prediction by its id, as the backend gives it. */
class PredictionsDetailUseCase(private val repository: PredictionsRepository) {
    suspend operator fun invoke(id: String): Either<ErrorResult, Prediction> =
        try {
            // A failure in the mapping also ends up in the catch below.
            Either.Right(mapPrediction(repository.getPredictionById(id)))
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Either.Left(mapThrowable(t))
        }
}
