/*
 * Pairs a stat value with its ranking position in a Top10 list.
 */
package top10

data class Top10Ranking(
    val value: Int,
    val ranking: Int
)
