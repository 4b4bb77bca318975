/*
 * Maps stream kinds to string labels, with UNDEFINED labelled "n/a".
 */
package app.config

enum class StreamType(
    val type: String,
) {
    LIVE("live"),
    VOD("vod"),
    UNDEFINED("n/a"),
}
