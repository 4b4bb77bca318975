/*
 * Describes one competition round with its groups, gameweeks and current gameweek.
 */
package competition.model

import games.Gameweek
import groups.Group

data class Round(
    val id: String,
    val name: String,
    val type: String,
    val groups: List<Group>,
    val gameweeks: List<Gameweek>,
    val currentGameweek: Gameweek
)
