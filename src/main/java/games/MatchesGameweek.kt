package games

/**
 * A page of matches (a gameweek, a calendar page, the last games of a team); total is the count
 * the service reports.
 */
data class MatchesGameweek(
    val total: Int,
    val data: List<GamesItem>,
)
