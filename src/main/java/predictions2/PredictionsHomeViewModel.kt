package predictions2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.repositories.ErrorResult
import app.session.Session
import either.Either
import predictions.GetActivePredictionsHomeUseCase
import predictions.Prediction
import predictions.PredictionsDetailUseCase
import predictions.PredictionsList
import predictions.PredictionsListUseCase
import predictions.PredictionsStats
import predictions.PredictionsStatsUseCase
import usecases.GetUserTypeUseCase

/**
 * The page engine's predictions modules: the predictions open now with the user's record, and the
 * user's prediction for one match.
 */
class PredictionsHomeViewModel(
    val session: Session,
    private val getActivePredictionsHomeUseCase: GetActivePredictionsHomeUseCase,
    private val predictionsListUseCase: PredictionsListUseCase,
    private val predictionsStatsUseCase: PredictionsStatsUseCase,
    private val predictionsDetailUseCase: PredictionsDetailUseCase,
    private val predictionsUserUseCase: GetUserTypeUseCase,
) : ViewModel() {

    /** The open predictions; null until loaded. */
    val active: MutableState<Either<ErrorResult, PredictionsList>?> = mutableStateOf(null)

    /** The user's record; null until loaded or when it could not be read. */
    val stats: MutableState<PredictionsStats?> = mutableStateOf(null)

    /** The match's prediction: the user's own if made, else the open one (null: none); null until loaded. */
    val matchPrediction: MutableState<Either<ErrorResult, Prediction?>?> = mutableStateOf(null)

    suspend fun loadHome() {
        active.value = getActivePredictionsHomeUseCase()
        stats.value = (predictionsStatsUseCase(predictionsUserUseCase()) as? Either.Right)?.value
    }

    suspend fun loadMatch(matchId: String) {
        val mine = predictionsListUseCase(predictionsUserUseCase())
        if (mine is Either.Left) {
            matchPrediction.value = mine
            return
        }
        val own = (mine as Either.Right).value.data.firstOrNull { it.game?.id == matchId }
        if (own != null) {
            matchPrediction.value = Either.Right(own)
            return
        }
        matchPrediction.value = when (val open = getActivePredictionsHomeUseCase()) {
            is Either.Left -> open
            is Either.Right -> open.value.data.firstOrNull { it.game?.id == matchId }
                ?.let { predictionsDetailUseCase(it.id) } ?: Either.Right(null)
        }
    }
}
