package player

import model.ImageModel

/** A player as the search results give it; SearchResultRouter opens it in the player route. */
class PlayerModel(
    val id: String,
    val name: String,
    val image: ImageModel?
)
