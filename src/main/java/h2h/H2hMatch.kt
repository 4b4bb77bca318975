/*
 * Bundles a head-to-head summary: a played-games count, five integer lists and recent GameDetail
 * entries.
 */
package h2h

import game.GameDetail

data class H2hMatch(
    val playedGames: Int,
    val homeGamesWon: List<Int>,
    val awayGamesWon: List<Int>,
    val wonGames: List<Int>,
    val lostGames: List<Int>,
    val drawnGames: List<Int>,
    val lastGames: List<GameDetail>
)
