/*
 * An analytics event's category, label, action and search term, empty by default.
 */
package analytics.models

data class EventContent(
    val eventCategory: String = "",
    val eventLabel: String = "",
    val eventAction: String = "",
    val searchTerm: String = ""
)
