package game

import role.Role

/**
 * A referee with the role they have in one match.
 */
data class RefereeRole(
    val referee: Referee,
    val role: Role,
)
