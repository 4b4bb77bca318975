/*
 * Names the three Top10 categories, each tied to a string type key.
 */
package top10

enum class Top10Category(
    val type: String
) {
    GOALS("goals"),
    ASSISTS("assists"),
    CLEANSHEETS("cleanSheets")
}
