package predictions2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.repositories.ErrorResult
import app.session.Session
import either.Either
import predictions.GetActivePredictionsHomeUseCase
import predictions.PredictionsList
import predictions.PredictionsListUseCase
import usecases.GetUserTypeUseCase

/**
 * The user's previous predictions. A user who is not signed in while the app offers a login sees
 * the login warning instead of a list.
 */
class PredictionsViewModel(
    val session: Session,
    private val getActivePredictionsHomeUseCase: GetActivePredictionsHomeUseCase,
    private val predictionsListUseCase: PredictionsListUseCase,
    private val getUserTypeUseCase: GetUserTypeUseCase
) : ViewModel() {

    data class UiState(
        val predictions: Either<ErrorResult, PredictionsList?> = Either.Right(null),
        val isLoading: Boolean = false
    )

    val uiState: MutableState<UiState> = mutableStateOf(UiState())
    val isLoginWarningVisible: MutableState<Boolean> = mutableStateOf(false)

    suspend fun fetchPreviousPredictions() {
        val userType = getUserTypeUseCase()
        isLoginWarningVisible.value = userType != "fan_type" && session.config.moreScreenConfig.showLogin
        if (isLoginWarningVisible.value) return
        uiState.value = uiState.value.copy(isLoading = true)
        uiState.value = UiState(predictions = predictionsListUseCase(userType), isLoading = false)
    }
}

/** Loads the previous predictions into the view model's state. */
suspend fun loadPreviousPredictions(viewModel: PredictionsViewModel) {
    viewModel.fetchPreviousPredictions()
}
