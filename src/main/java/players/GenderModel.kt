package players

/**
 * The gender of a player or a team.
 */
data class GenderModel(
    val id: String,
    val name: String,
    val type: String,
)
