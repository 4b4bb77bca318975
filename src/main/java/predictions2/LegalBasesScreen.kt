package predictions2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import topbar.TopBar

/** The legal bases of one prediction: its terms and conditions, loaded by its id. */
@Composable
fun LegalBasesScreen(
    predictionId: String,
    onBackPress: () -> Unit,
    viewModel: PredictionsMatchViewModel = hiltViewModel()
) {
    LaunchedEffect(predictionId) { viewModel.loadPrediction(predictionId) }
    Column(Modifier.fillMaxSize()) {
        TopBar(title = stringResource(R.string.predictions_text_legal_conditions), onBack = onBackPress)
        when (val prediction = viewModel.prediction.value) {
            null -> LoadingIndicator()
            is Either.Left -> ErrorView(prediction.value, onRefresh = { viewModel.loadPrediction(predictionId) })
            is Either.Right -> Text(
                text = prediction.value.termsAndConditions,
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.body10,
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(ThemeAccessors.spacings.medium)
            )
        }
    }
}
