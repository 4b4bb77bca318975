package lineups

/**
 * One place of a team's line-up: the player, their shirt number and place in the formation, and
 * whether they start and captain the team.
 */
data class LineupPlayer(
    val id: String,
    val player: Player,
    val position: Int,
    val shirtNumber: Int,
    val formationPlace: Int,
    val starting: Boolean,
    val captain: Boolean,
)
