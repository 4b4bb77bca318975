package app.predictions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import either.Either
import modules.ModuleStatus
import predictions.PredictionStatus
import predictions2.PredictionItem
import predictions2.PredictionsHomeViewModel

/**
 * The predictions module: the predictions open now (each opening the user's predictions), the
 * user's record and a button to take part. An error or no open prediction reports the module.
 */
@Composable
fun Predictions(
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onNavigateTap: () -> Unit,
    viewModel: PredictionsHomeViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { viewModel.loadHome() }
    when (val active = viewModel.active.value) {
        null -> {}
        is Either.Left -> isErrorOrEmpty(ModuleStatus.ErrorStatus)
        is Either.Right -> if (active.value.data.isEmpty()) {
            isErrorOrEmpty(ModuleStatus.EmptyStatus)
        } else {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.next_game_prediction_title), color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.body10b)
                active.value.data.forEach { PredictionItem(it, onNavigateTap) }
                viewModel.stats.value?.let {
                    Text("${stringResource(R.string.my_predictions_title)}: ${it.hits}/${it.total}", color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10)
                }
                Button(onClick = onNavigateTap) { Text(stringResource(R.string.button_active_predictions_home_default)) }
            }
        }
    }
}

/**
 * The user's prediction for the match [matchId]: the scores given and, once played, whether it
 * hit; with none given, the match's open prediction and a button to take part. An error or no
 * prediction for the match reports the module.
 */
@Composable
fun MyPredictions(
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    matchId: String,
    onNavigateTap: () -> Unit,
    viewModel: PredictionsHomeViewModel = hiltViewModel(),
) {
    LaunchedEffect(matchId) { viewModel.loadMatch(matchId) }
    when (val result = viewModel.matchPrediction.value) {
        null -> {}
        is Either.Left -> isErrorOrEmpty(ModuleStatus.ErrorStatus)
        is Either.Right -> {
            val prediction = result.value
            if (prediction == null) {
                isErrorOrEmpty(ModuleStatus.EmptyStatus)
            } else {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(stringResource(R.string.my_predictions_title), color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.body10b)
                    PredictionItem(prediction, onNavigateTap)
                    when (prediction.state) {
                        PredictionStatus.SUCCESS -> Text(stringResource(R.string.prediction_correct), color = ThemeAccessors.colors.text.secondary)
                        PredictionStatus.FAILURE -> Text(stringResource(R.string.prediction_incorrect), color = ThemeAccessors.colors.text.secondary)
                        PredictionStatus.PREDICTABLE ->
                            Button(onClick = onNavigateTap) { Text(stringResource(R.string.prediction_participate_text)) }
                        else -> {}
                    }
                }
            }
        }
    }
}
