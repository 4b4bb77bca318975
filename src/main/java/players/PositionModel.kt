package players

/**
 * A player's position: its order (position), names and kind (type: player, coach, doctor...) and
 * where it plays on the field.
 */
data class PositionModel(
    val position: Int,
    val id: String,
    val name: String,
    val singularName: String,
    val shortName: String,
    val type: String,
    val fieldPosition: String,
)
