/*
 * Loads the predictions that are open now and maps them into a PredictionsList. Any throwable is
 * logged and returned as a Left.
 */
package predictions

import app.mapper2.mapPredictionList
import app.repositories.ErrorResult
import app.repositories.PredictionsRepository
import app.repositories.mapThrowable
import either.Either
import util.log.Logger2

/** The predictions open now, as the backend lists them. */
class GetActivePredictionsHomeUseCase(private val repository: PredictionsRepository) {
    suspend operator fun invoke(): Either<ErrorResult, PredictionsList> =
        try {
            // A failure in the mapping is caught here too, not only a failure in the request.
            Either.Right(mapPredictionList(repository.getAvailablePredictions()))
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Either.Left(mapThrowable(t))
        }
}
