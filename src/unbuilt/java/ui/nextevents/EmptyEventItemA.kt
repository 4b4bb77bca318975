/*
 * Shows a placeholder row for when there are no upcoming events. The left side shows today's day
 * of month and month abbreviation, and the right side shows a message that falls back to a string
 * resource when the caller passes an empty one. Spacing, colour and typography come from theme
 * accessors and a composition-local colour set.
 */
package ui.nextevents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.weldaria.maker.common.R
import java.util.Calendar

@Composable
fun EmptyEventItemA(emptyMessage: String) {
    // Uses the device's default time zone, and Int.toString gives no zero padding, so on the 5th
    // this is "5".
    val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
    val month = mapper.DtoMappers.getCurrentMonthAbbr()

    Row(
        modifier = Modifier
            .padding(app.theme.ThemeAccessors.spacings.size30)
            .semantics(mergeDescendants = false) {
                // With mergeDescendants false, this description and the children's semantics stay
                // as separate nodes.
                contentDescription = "emptyEventATag"
            }, verticalAlignment = Alignment.CenterVertically
    ) {

        ui.nextevents.DayMonthLabel(day, month)

        Spacer(
            Modifier.width(
                app.theme.ThemeAccessors.spacings.size30
            )
        )

        Column(verticalArrangement = Arrangement.Top) {
            // Only an exactly empty string triggers the fallback, so a blank " " is shown as is; a
            // null colour g would throw at the !! below.
            Text(
                text = if (emptyMessage.isEmpty()) stringResource(R.string.next_events_empty_text) else emptyMessage,
                modifier = Modifier
                    .padding(end = app.theme.ThemeAccessors.spacings.size60)
                    .semantics(false) {
                        contentDescription = "emptyEventTitleATag"
                    },
                color = ui.nextevents.LocalNextEventsColors.current.g!!,
                style = app.theme.ThemeAccessors.typography.title40,
            )
        }
    }
}
