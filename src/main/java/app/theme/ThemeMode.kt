package app.theme

/**
 * The colour style of the app or of a part of a page. AUTO, on a grid, picks the text colour by the
 * contrast with the grid's background.
 */
enum class ThemeMode {
    LIGHT,
    DARK,
    AUTO,
}
