package app.page

/**
 * Whether a module header's button is drawn above or below the module.
 */
enum class ButtonPosition {
    TOP,
    BOTTOM,
}
