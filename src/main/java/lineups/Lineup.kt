package lineups

/**
 * The line-ups of both teams of a match; playerDisplayType tells how players are drawn.
 */
data class Lineup(
    val homeTeam: List<LineupPlayer>,
    val awayTeam: List<LineupPlayer>,
    val playerDisplayType: String,
)
