/*
 * Wraps a list of QuaviLor entries together with a total count.
 */
package match.motm

data class QuaviLorPetition(
    val total: Int,
    val data: List<QuaviLor>
)
