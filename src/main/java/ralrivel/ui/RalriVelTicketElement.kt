/*
 * Draws one ticket as a flat, bordered card. The top row stacks the ticket's name and date, and
 * the bottom row holds a right-aligned action button. The card keeps no state: it shows only what
 * the ticket passed in holds, and builds the button's click handler from the nav controller, the
 * ticket and ralriVelId.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import components.ActionButton
import components.Surface
import androidx.compose.foundation.border
import ralrivel.model.TicketGame
import app.theme.ThemeAccessors

@SuppressLint("RememberReturnType")
@Composable
fun RalriVelTicketElement(
    navController: NavController,
    ticket: TicketGame,
    ralriVelId: String,
) {
    // One shape serves both the border and the Surface, so the 1 dp outline follows the same
    // rounded corners as the background.
    val shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium)
    // With elevation off, only the divider-colored border sets the card apart from what lies
    // behind it.
    Surface(
        modifier = Modifier.fillMaxWidth().border(
            BorderStroke(
                width = 1.dp,
                color = ThemeAccessors.colors.divider,
            ),
            shape,
        ),
        color = ThemeAccessors.colors.surface,
        shape = shape,
        elevated = false,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ThemeAccessors.spacings.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // This is the row's only weighted child, so the 0.9 weight still gives it all of
                // the row's width.
                Column(
                    modifier = Modifier
                        .weight(0.9F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = ticket.name,
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = ThemeAccessors.colors.text.primary,
                        style = ThemeAccessors.typography.numberHugeRegular
                    )
                    // Each text adds 4 dp of padding on the side that faces the other, so name and
                    // date sit 8 dp apart. The 12 dp bottom padding here adds to the next row's 12
                    // dp top padding.
                    Text(
                        text = ticket.date,
                        modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                        color = ThemeAccessors.colors.text.secondary,
                        style = ThemeAccessors.typography.numberHugeRegular
                    )
                }
            }
            // spacedBy with Alignment.End packs the buttons against the right edge, 8 dp apart.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
            ) {
                ActionButton(
                    onClick = NavigateToTicketAction(navController, ticket, ralriVelId),
                    modifier = Modifier,
                ) {
                    RalriVelTicketElementComposables.viewDetailsLambda()
                }
            }
        }
    }
}
