/*
 * Renders one upcoming event as a clickable, full-width rounded card: a date block, then a column
 * with an optional time, the title and an optional type. Corner radius, spacing and colours come
 * from composition locals and theme accessors, so the values in force where it is composed decide
 * its look. The card and each text get a fixed content description from the tag semantics objects,
 * so each can be found by that label. A click anywhere on the card passes the same event back
 * through onEventClick.
 */
package ui.nextevents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import components.Surface
import eventcolors.ColorTheme
import eventcolors.NextEventsColorsLocal
import mapper.formatTime
import mapper.getDayOfMonthFromDates
import mapper.getMonthAbbrFromDates
import model.NextEvent
import app.theme.ThemeHost.ObjectStyleLocal
import app.theme.ThemeAccessors

@Composable
fun NextEventItemA(nextEvent: NextEvent, onEventClick: (NextEvent) -> Unit) {
    val styles = ObjectStyleLocal.current
    val shape = RoundedCornerShape(styles.borderRadius.card)
    // These colours are nullable; each !! below makes composition throw if the provided value
    // leaves that colour null.
    val colors = NextEventsColorsLocal.current
    // mergeDescendants = false keeps the card's own description apart from its children, so the
    // time, title and type tags stay separate nodes.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onEventClick(nextEvent) }
            .semantics(properties = CardTagSemantics, mergeDescendants = false),
        color = colors.backgroundColor!!,
        shape = shape,
        enabled = true
    ) {
        Row(
            modifier = Modifier.padding(ThemeAccessors.spacings.padding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Day and month are both derived from the event's dates by the mapper extension
            // functions.
            DateBlock(
                day = nextEvent.getDayOfMonthFromDates(),
                month = nextEvent.getMonthAbbrFromDates()
            )
            Spacer(Modifier.width(ThemeAccessors.spacings.spacerWidth))

            // This horizontal padding adds to the Spacer's width, so the gap between the date and
            // the text is wider than the Spacer alone.
            Column(
                modifier = Modifier.padding(horizontal = ThemeAccessors.spacings.padding),
                verticalArrangement = Arrangement.Top
            ) {
                // Time (optional)
                val hasStart = nextEvent.startTime.isNotEmpty()
                val hasEnd = nextEvent.endTime.isNotEmpty()
                // If both times are empty the time line is dropped and the title moves to the top.
                // If both are set, only the start shows; with start "" and end "18:00", the
                // formatted end time shows instead.
                if (hasStart || hasEnd) {
                    // The time takes its colour from NextEventsColorsLocal, while the title and
                    // type use ColorTheme.
                    Text(
                        text = if (hasStart) {
                            nextEvent.startTime.formatTime()
                        } else {
                            nextEvent.endTime.formatTime()
                        },
                        modifier = Modifier
                            .padding(vertical = ThemeAccessors.spacings.vertical)
                            .semantics(properties = HourTagSemantics, mergeDescendants = false),
                        color = NextEventsColorsLocal.current.textColor!!,
                        maxLines = 1,
                        style = ThemeAccessors.typography.caption
                    )
                }

                // Title (always present)
                Text(
                    text = nextEvent.title,
                    modifier = Modifier
                        .padding(vertical = ThemeAccessors.spacings.vertical)
                        .semantics(properties = TitleTagSemantics, mergeDescendants = false),
                    color = ColorTheme.colors.textColor!!,
                    maxLines = 1,
                    style = ThemeAccessors.typography.title
                )

                // Type (optional)
                if (nextEvent.type.isNotEmpty()) {
                    // The type line appears only for a non-empty type and shares the caption style
                    // with the time line. Like the other texts, it is limited to one line.
                    Text(
                        text = nextEvent.type,
                        modifier = Modifier
                            .padding(vertical = ThemeAccessors.spacings.vertical)
                            .semantics(properties = TypeTagSemantics, mergeDescendants = false),
                        color = ColorTheme.colors.textColor!!,
                        maxLines = 1,
                        style = ThemeAccessors.typography.caption
                    )
                }
            }
        }
    }
}
