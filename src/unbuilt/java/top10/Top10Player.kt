package top10

import football.PlayerItem
import football.Team

// The id is required but not kept
class Top10Player(
    id: String,
    val player: Team,
    val team: PlayerItem,
    val ranking: Top10Ranking
)
