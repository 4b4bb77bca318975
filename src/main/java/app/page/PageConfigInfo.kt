/*
 * Pairs a total count with a list of page configs; total is its own field, not derived from the
 * list size.
 */
package app.page

data class PageConfigInfo (
    val total: Int,
    val data: List<PageConfig>
)
