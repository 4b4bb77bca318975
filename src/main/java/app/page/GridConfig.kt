package app.page

import app.theme.ThemeMode

/**
 * How a grid of modules is drawn: its background styles, whether it spans the full width or holds
 * the page's content, and how its text colour is chosen (AUTO: by contrast with the background).
 */
data class GridConfig(
    val styles: Styles,
    val fullWidth: Boolean,
    val isContent: Boolean,
    val accessibleTextMode: ThemeMode,
)
