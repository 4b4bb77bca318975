/*
 * Shows a dialog while visible is true, with one row for each entry in ticket.buttons; each row
 * has a globe icon, the entry's name and a tickets button. Pressing a row's button passes that
 * entry, with a link target taken from ticket.urlTarget, to the handler at the same position in
 * handlers, then calls onDismiss. The close icon and any dismiss request also call onDismiss. The
 * caller owns the visible flag, so the dialog stays on screen until onDismiss leads the caller to
 * pass false.
 */
package app.ticketsale.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ThemeAccessors
import components.ActionButton
import com.weldaria.maker.common.R
import games.GameEvent
import games.GameStats
import links.LinkTarget

/**
 * When handlers is left at its null default, every row's button only dismisses the dialog and
 * calls nothing else.
 */
@Composable
fun showTicketButtons(
    ticket: GameStats, 
    visible: Boolean, 
    handlers: List<((GameEvent, LinkTarget) -> Unit)>? = null, 
    onDismiss: () -> Unit
) {
    // When visible is false nothing is emitted, so the dialog leaves composition and anything
    // remembered inside it is dropped.
    if (visible) {
        // Taps outside the dialog are ignored. The close icon, the row buttons and dismiss
        // requests such as a back press are the ways to close it, and all of them end in
        // onDismiss.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                dismissOnClickOutside = false
            )
        ) {
            // Clipping with the theme's medium radius rounds the surface corners. The fill color
            // comes from the Material 3 color scheme.
            Surface(
                modifier = Modifier
                    .clip(RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium)), // Apply rounded corner shape
                color = MaterialTheme.colorScheme.surface
            ) {
                // The 16dp spacedBy puts equal gaps between the header and every button row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Header
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight(1f) gives the title all the width the close icon leaves, so
                        // the icon stays at the end even when the title is long.
                        Text(
                            stringResource(id = R.string.available_platforms),
                            modifier = Modifier.weight(1f),
                            color = LocalContentColor.current,
                            style = ThemeAccessors.typography.title40
                        )
                        // Tapping the icon calls onDismiss, the same as a dismiss request does.
                        // The 16dp start padding keeps it apart from the title.
                        Icon(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .clickable(
                                    onClick = { onDismiss() }
                                ),
                            contentDescription = null,
                            imageVector = Icons.Default.Close,
                            tint = ThemeAccessors.colors.accent
                        )
                    }

                    // The index j selects the handler at the same position, so handlers must be
                    // ordered like ticket.buttons.
                    ticket.buttons.forEachIndexed { j, event ->
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The inner row keeps the icon and the name together on the left,
                            // while SpaceBetween in the outer row pushes the button to the right
                            // edge.
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Every row shows the same drawable, tinted with the theme accent,
                                // whatever the entry is.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_globe),
                                    contentDescription = stringResource(id = R.string.twitter),
                                    modifier = Modifier,
                                    colorFilter = ColorFilter.tint(
                                        ThemeAccessors.colors.accent
                                    )
                                )
                                // Shows the name of this entry from ticket.buttons, 8dp after the
                                // icon.
                                Text(
                                    event.name,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 8.dp),
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = ThemeAccessors.typography.body10
                                )
                            }

                            // The fixed 102dp width lines up the buttons at the right across rows,
                            // whatever the length of each name.
                            ActionButton(
                                onClick = {
                                    // Each row looks up the handler at its own position,
                                    // and a row past the end of the handlers has none. Only a
                                    // target exactly equal to "_self" gives SELF; any other value
                                    // gives EXTERNAL.
                                    if (j in ticket.buttons.indices) {
                                        // For example, with three buttons and two handlers,
                                        // getOrNull(2) finds nothing for the third row, so that
                                        // row only dismisses; a null handlers list acts the same
                                        // way for every row. onDismiss runs after the handler
                                        // returns, or runs alone when no handler is found.
                                        handlers?.getOrNull(j)?.invoke(
                                            event,
                                            if (ticket.urlTarget == "_self") LinkTarget.SELF else LinkTarget.EXTERNAL
                                        )
                                    }
                                    onDismiss()
                                },
                                modifier = Modifier
                                    .width(102.dp),
                                shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium), // Apply rounded corner shape
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = MaterialTheme.colorScheme.primary,
                                    contentColor = MaterialTheme.colorScheme.onPrimary
                                ),
                                content = {
                                    Text(
                                        stringResource(id = R.string.event_tickets),
                                        color = MaterialTheme.colorScheme.onPrimary,
                                        style = ThemeAccessors.typography.button10
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
