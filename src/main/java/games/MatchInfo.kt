package games

/**
 * The competition a match belongs to. main marks the club's main competition; enabledLayout tells
 * whether its matches open the match centre; source is the repository type it is served from.
 */
data class MatchInfo(
    val id: String,
    val name: String,
    val main: Boolean,
    val enabledLayout: Boolean,
    val source: String,
)
