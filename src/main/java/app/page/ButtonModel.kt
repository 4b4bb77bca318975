package app.page

import links.LinkTarget

/**
 * A button as the page engine sends it: its text, the page or url it opens (source says which),
 * whether the url opens inside the app, and its style type and position.
 */
data class ButtonModel(
    val text: String,
    val page: String,
    val source: String,
    val url: String,
    val target: LinkTarget,
    val type: String,
    val position: String,
)
