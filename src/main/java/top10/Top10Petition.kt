/*
 * Groups the Top10Player lists for goals, clean sheets and assists together.
 */
package top10

data class Top10Petition(
    val goals: List<Top10Player>,
    val cleanSheets: List<Top10Player>,
    val assists: List<Top10Player>
)
