package predictions2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mapper2.mapPrediction
import app.mapper2.mapPredictionList
import app.repositories.ErrorResult
import app.repositories.PredictionsRepository
import app.repositories.mapThrowable
import app.session.Session
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import either.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import predictions.Prediction
import predictions.PredictionStatus

/**
 * The predictions open now and the sending of the user's scores (a signed-in fan's as the fan, else
 * the device guest's); also one prediction by id, for its legal bases.
 */
class PredictionsMatchViewModel(
    val session: Session,
    private val repository: PredictionsRepository
) : ViewModel() {

    data class UiState(val error: ErrorResult? = null, val predictions: List<Prediction>? = null)

    private val state = mutableStateOf(UiState())
    fun uiState(): UiState = state.value

    val predictions: List<Prediction> get() = state.value.predictions.orEmpty()
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val showLoginPrompt: MutableState<Boolean> = mutableStateOf(false)
    val selectedPredictionId: MutableState<String?> = mutableStateOf(null)
    val showError = MutableStateFlow(false)
    val showSuccess = MutableStateFlow(false)
    val errorFlow = showError
    val successFlow = showSuccess
    val prediction: MutableState<Either<ErrorResult, Prediction>?> = mutableStateOf(null)

    fun loadPredictions() {
        viewModelScope.launch {
            isLoading.value = true
            state.value = try {
                UiState(predictions = mapPredictionList(repository.getAvailablePredictions()).data)
            } catch (t: Throwable) {
                UiState(error = mapThrowable(t))
            }
            isLoading.value = false
        }
    }

    suspend fun sendPrediction(predictionId: String, predictDto: PredictDto) {
        try {
            if (session.user != null) {
                repository.postFanPredict(session.userId, predictDto, predictionId)
            } else {
                repository.postGuestPredict(session.guest?.uuid.orEmpty(), predictDto)
            }
            predictions.firstOrNull { it.id == predictionId }?.apply {
                state = PredictionStatus.PREDICTED
                homeScore = predictDto.homeScore
                awayScore = predictDto.awayScore
            }
            selectedPredictionId.value = predictionId
            showSuccess.value = true
        } catch (t: Throwable) {
            showError.value = true
        }
    }

    fun loadPrediction(predictionId: String) {
        viewModelScope.launch {
            prediction.value = try {
                Either.Right(mapPrediction(repository.getPredictionById(predictionId)))
            } catch (t: Throwable) {
                Either.Left(mapThrowable(t))
            }
        }
    }
}
