package app.onboarding.model

/**
 * A user's favourite team and player, as ids; null until loaded.
 */
data class Favourite(
    val id: String?,
    val user: String?,
    val team: String?,
    val player: String?,
)
