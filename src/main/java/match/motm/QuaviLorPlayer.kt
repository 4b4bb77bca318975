/*
 * Player data carried by a QuaviLor result: identifiers, display names, image, position and
 * preferred foot.
 */
package match.motm

import model.ImageModel
import players.PositionModel
import players.PreferredFoot

data class QuaviLorPlayer(
    val image: ImageModel,
    val position: PositionModel,
    val preferredFoot: PreferredFoot,
    val id: String,
    val playerMaster: String,
    val name: String,
    val nickname: String,
    val slug: String
)
