package players

/**
 * Where a squad member is listed: with the players, the coaching staff or the medical staff.
 */
enum class PlayerRole {
    PLAYER,
    COACHING_STAFF,
    MEDICAL_STAFF,
}
