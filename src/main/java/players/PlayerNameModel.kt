package players

import model.ImageModel

/**
 * The player a squad entry stands for, with their own image, position and preferred foot.
 */
data class PlayerNameModel(
    val image: ImageModel,
    val position: PositionModel,
    val preferredFoot: PreferredFoot,
    val id: String,
    val name: String,
    val nickname: String,
    val playerMaster: String,
    val slug: String,
)
