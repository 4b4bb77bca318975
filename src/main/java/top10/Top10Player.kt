package top10

import players.PlayerItem
import teams.Team

// The id is required but not kept
class Top10Player(
    id: String,
    val player: PlayerItem,
    val team: Team,
    val ranking: Top10Ranking
)
