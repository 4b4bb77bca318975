package app.page

/**
 * A page's access: open to everyone, to signed-in fans only, or behind a password.
 */
enum class ContentVisibility {
    PUBLIC,
    PRIVATE,
    PASSWORD,
}
