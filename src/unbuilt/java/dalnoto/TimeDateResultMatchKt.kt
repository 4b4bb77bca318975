/*
 * Chooses how a game's period is shown by testing its key with PeriodFormatter and rendering a
 * content/value pair or one resolved text.
 */
package dalnoto

import androidx.compose.runtime.Composable
import games.GamesItem
import ui.games.PeriodFormatter

@Composable
fun TimeDateResultMatch(gamesCurrentWeekItem: GamesItem) {
    val key = gamesCurrentWeekItem.period.key

    // Checks run in order, so the first matching branch wins; an unmatched key renders nothing.
    when {
        PeriodFormatter.isTimeSlot(key) -> {
            slotPair(
                content = { timeSlotContent(gamesCurrentWeekItem) },
                value = { timeSlotValue(gamesCurrentWeekItem) }
            )
        }

        PeriodFormatter.isDateSlot(key) -> {
            // The value falls back to the resolved key when the period's display text is empty.
            slotPair(
                content = { dateSlotContent(gamesCurrentWeekItem) },
                value = {
                    val displayText = gamesCurrentWeekItem.period.displayText
                    val text = displayText.ifEmpty { PeriodFormatter.resolve(gamesCurrentWeekItem.period.key) }
                    textSlotValue(text)
                }
            )
        }

        PeriodFormatter.isResultSlot(key) -> {
            slotPair(
                content = { resultSlotContent(gamesCurrentWeekItem) },
                value = { resultSlotValue(gamesCurrentWeekItem) }
            )
        }

        // Only this branch skips slotPair.
        PeriodFormatter.isTextSlot(key) -> {
            textSlotContent(PeriodFormatter.resolve(key))
        }
    }
}
