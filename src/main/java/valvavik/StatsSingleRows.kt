package valvavik

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.football.stats.getStatValue
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.ThemedText

/** A stat out of the service's stats map; a missing or non-numeric one counts as 0. */
fun Any.getStat(key: String): Float = getStatValue(this, key)

/** The same lookup, as the discipline section calls it. */
fun statValue(stats: Any, key: String): Float = getStatValue(stats, key)

/** Whole numbers without decimals, others as they come; percentages with a trailing %. */
private fun Float.toStatText(percent: Boolean): String =
    (if (this % 1f == 0f) toInt().toString() else toString()) + if (percent) "%" else ""

/** A section's title. */
@Composable
fun display(text: String) {
    ThemedText(text, modifier = Modifier.padding(top = 24.dp), style = ThemeAccessors.typography.title50)
}

/** The discipline section's title. */
@Composable
fun StatsSingleTitle(text: String) = display(text)

/** One stat: its label at the start, its value at the end, a divider under all but the last. */
@Composable
fun DisplayStatRow(text: String, value: Float, isPorcentaje: Boolean = false, lastElement: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        ThemedText(text, modifier = Modifier.weight(1f), color = ThemeAccessors.colors.text.secondary)
        ThemedText(value.toStatText(isPorcentaje), style = ThemeAccessors.typography.title50)
    }
    if (!lastElement) Divider(color = ThemeAccessors.colors.neutral.soft)
}

@Composable
fun StatsRow(text: String, value: Float, isLast: Boolean = false) = DisplayStatRow(text, value, lastElement = isLast)

/** The yellow and red card counts side by side. */
@Composable
fun CardsSummary(yellowCards: Float, redCards: Float) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        DisplayStatRowInline(stringResource(R.string.yellow_cards), yellowCards, Modifier.weight(1f))
        DisplayStatRowInline(stringResource(R.string.red_cards), redCards, Modifier.weight(1f))
    }
}

@Composable
private fun DisplayStatRowInline(text: String, value: Float, modifier: Modifier) {
    Row(modifier = modifier) {
        ThemedText(value.toStatText(false), modifier = Modifier.padding(end = 8.dp), style = ThemeAccessors.typography.title50)
        ThemedText(text, color = ThemeAccessors.colors.text.secondary)
    }
}
