package playback

/** Which way the player moves between items. */
enum class NavigationDirection {
    BACKWARD,
    FORWARD,
}

/** A tap that leaves the current story: back on its first page, next on its last page. */
enum class NavigationType {
    BACK_TAP,
    NEXT_TAP,
}
