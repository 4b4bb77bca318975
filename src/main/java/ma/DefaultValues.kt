package ma

/** The list-card designs a players list module may give its player pages, by the design's key. */
enum class DefaultValues(val key: String) {
    A("player-app-list-card-a"),
    B("player-app-list-card-b"),
}
