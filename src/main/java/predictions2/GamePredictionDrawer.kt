package predictions2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import predictions.Prediction
import predictions.PredictionStatus

/**
 * One open prediction: its question and game, a score for each team and the send button while it
 * can be predicted (else the scores given), and the link to its legal bases.
 */
@Composable
fun GamePredictionDrawer(
    prediction: Prediction,
    index: Int,
    onLegalBasesClick: (String) -> Unit,
    onSendPrediction: (String, PredictDto, Int) -> Unit
) {
    val home = remember(prediction.id) { mutableStateOf(prediction.homeScore?.toString().orEmpty()) }
    val away = remember(prediction.id) { mutableStateOf(prediction.awayScore?.toString().orEmpty()) }
    val open = prediction.state == PredictionStatus.PREDICTABLE
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(prediction.prediction, color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.title50)
        prediction.game?.let { Text(it.name, color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10) }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            listOf(home, away).forEach { score ->
                OutlinedTextField(
                    value = score.value,
                    onValueChange = { value -> score.value = value.filter { it.isDigit() }.take(2) },
                    enabled = open,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.width(72.dp)
                )
            }
        }
        if (open) {
            Button(
                onClick = { onSendPrediction(prediction.id, PredictDto(prediction.id, home.value.toIntOrNull(), away.value.toIntOrNull()), index) },
                enabled = home.value.isNotEmpty() && away.value.isNotEmpty(),
                colors = ButtonDefaults.buttonColors(backgroundColor = ThemeAccessors.colors.primaryButton.background),
                content = { GamePredictionDrawerSingletons.`lambda-1`() }
            )
        }
        Row {
            Text(stringResource(R.string.predictions_subtext_legal_conditions) + " ", color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body20)
            Text(
                stringResource(R.string.predictions_text_legal_conditions),
                color = ThemeAccessors.colors.accent,
                style = ThemeAccessors.typography.body20,
                modifier = Modifier.clickable { onLegalBasesClick(prediction.id) }
            )
        }
    }
}
