package players

/**
 * A team's squad.
 */
data class SquadModel(
    val total: Int,
    val data: List<PlayerItem>,
)
