/*
 * Pairs an entry's counted value with its position in the ranking.
 */
package com.weldaria.maker.repositories.remote.dto.top10

data class Top10RankingDto(
    val value: Int,
    val ranking: Int
)
