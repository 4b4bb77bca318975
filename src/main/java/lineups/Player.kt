package lineups

import model.ImageModel
import players.PreferredFoot

/**
 * A player as a line-up, an event, a comment or a stats row names them.
 */
data class Player(
    val id: String,
    val playerMaster: String,
    val name: String,
    val nickname: String,
    val preferredFoot: PreferredFoot,
    val imageMainUrl: String,
    val slug: String,
    val image: ImageModel,
)
