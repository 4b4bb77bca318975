package predictions

import app.mapper2.mapPredictionList
import app.repositories.ErrorResult
import app.repositories.PredictionsRepository
import app.repositories.mapThrowable
import app.session.Session
import either.Either
import util.log.Logger2

/**
 * The predictions the user made, each with its result: a signed-in fan's ("fan_type", by the fan's
 * id), else the device guest's (by its uuid).
 */
class PredictionsListUseCase(
    private val session: Session,
    private val repository: PredictionsRepository
) {
    suspend operator fun invoke(userType: String): Either<ErrorResult, PredictionsList> =
        try {
            val dto = if (userType == "fan_type") {
                repository.getFanPredictions(session.userId)
            } else {
                repository.getUserPredictions(session.guest?.uuid.orEmpty())
            }
            Either.Right(mapPredictionList(dto))
        } catch (t: Throwable) {
            Logger2.forest.error(t)
            Either.Left(mapThrowable(t))
        }
}
