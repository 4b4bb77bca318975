package predictions2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import predictions.Prediction
import predictions.PredictionStatus

/**
 * One previous prediction: the legend's dot for its result (none while pending), the game and the
 * scores the user gave, and an arrow that calls [onItemClick].
 */
@Composable
fun PredictionItem(prediction: Prediction, onItemClick: () -> Unit) {
    val dot = when (prediction.state) {
        PredictionStatus.SUCCESS -> ThemeAccessors.colors.accent
        PredictionStatus.FAILURE -> ThemeAccessors.colors.destructive
        else -> Color.Transparent
    }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onItemClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(Modifier.size(8.dp).background(dot, CircleShape))
        Column(Modifier.weight(1f)) {
            Text(prediction.game?.name ?: prediction.prediction, color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.body10b)
            Text("${prediction.homeScore ?: "-"} - ${prediction.awayScore ?: "-"}", color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10)
        }
        Icon(painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ThemeAccessors.colors.text.primary)
    }
}
