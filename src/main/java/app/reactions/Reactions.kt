/*
 * Mutable counters for four reaction kinds: celebration, surprise, sad and champions.
 */
package app.reactions

data class Reactions(
    var celebration: Int,
    var surprise: Int,
    var sad: Int,
    var champions: Int
)
