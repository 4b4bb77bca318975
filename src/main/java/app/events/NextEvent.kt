package app.events

/**
 * An upcoming event of one of the club's sites (football, other sports, the club), at [dateTime]
 * (ISO with offset) or, with no time, on [date] (yyyy-MM-dd); [url] is the page it opens, if any.
 */
data class NextEvent(
    val id: String,
    val title: String,
    val site: String,
    val date: String,
    val dateTime: String,
    val url: String,
)
