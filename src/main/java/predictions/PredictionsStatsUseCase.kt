package predictions

import app.repositories.ErrorResult
import either.Either

/** How the user's predictions went: how many were made and how many hit. */
data class PredictionsStats(val total: Int, val hits: Int)

/** The user's prediction record ("fan_type" or a guest type, as for [PredictionsListUseCase]). */
class PredictionsStatsUseCase(private val predictionsListUseCase: PredictionsListUseCase) {
    suspend operator fun invoke(userType: String): Either<ErrorResult, PredictionsStats> =
        when (val list = predictionsListUseCase(userType)) {
            is Either.Left -> list
            is Either.Right -> Either.Right(
                PredictionsStats(list.value.data.size, list.value.data.count { it.state == PredictionStatus.SUCCESS })
            )
        }
}
