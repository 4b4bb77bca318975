/*
 * Wraps a total count together with a list of player stats entries.
 */
package model.stats

data class StatsPlayerInfo(
    val total:Int,
    val data:List<StatsPlayer>
)
