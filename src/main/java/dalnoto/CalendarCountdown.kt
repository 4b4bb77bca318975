package dalnoto

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import colors.match.MatchColorsLocal

/** The state label a match card shows in place of its time or score (a suspended match). */
object CalendarCountdown {
    @Composable
    fun show(label: String) {
        Text(
            text = label,
            modifier = Modifier.padding(top = 10.dp),
            color = MatchColorsLocal.current.scoreText ?: ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.text10bUppercase,
            textAlign = TextAlign.Center,
        )
    }
}
