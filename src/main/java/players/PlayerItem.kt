package players

import model.ImageModel
import role.Role

/**
 * A member of a squad (player or staff). shirtNumber is -1 when the service sends none; stats is
 * the service's untyped stats object.
 */
data class PlayerItem(
    val id: String,
    val playerName: PlayerNameModel,
    val shirtNumber: Int,
    val position: PositionModel,
    val role: Role,
    val imageMainUrl: String,
    val image: ImageModel,
    val playerRole: PlayerRole,
    val stats: Any,
    val name: String,
    val nickname: String,
    val slug: String,
    val teamShieldUrl: String,
    val nationality: NationalityModel,
)
