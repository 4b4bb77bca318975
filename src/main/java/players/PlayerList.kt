/*
 * Lists match names as plain text rows in one column.
 */
package players

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import game.GameDetail
import lineups.Player

/** The players the match's events name (its scorers, with the minute), then [players]. */
@Composable
fun PlayerList(modifier: Modifier, match: GameDetail, players: List<Player>) {
    // Home scorers come first, then away scorers, each shown as the minute and the name, such as
    // 23' and then the name. A null scorer list counts as empty.
    Column(modifier) {
        (match.homeScorers.orEmpty() + match.awayScorers.orEmpty()).forEach { event ->
            Text("${event.minute}' ${event.player.name}", Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.body30)
        }
        // The given players follow by name only; they are not checked against the scorers, so a
        // scorer can show up twice.
        players.forEach { player ->
            Text(player.name, Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.body30)
        }
    }
}
