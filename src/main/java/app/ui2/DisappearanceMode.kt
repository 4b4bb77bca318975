package app.ui2

/**
 * How a hidden player button leaves the layout: keeping its space or not.
 */
enum class DisappearanceMode {
    INVISIBLE,
    GONE,
}
