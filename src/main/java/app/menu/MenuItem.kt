package app.menu

/**
 * An entry of a menu module: its name and the page or url it opens (source says which), and
 * where a url opens.
 */
data class MenuItem(
    val name: String,
    val page: String,
    val url: String,
    val source: String,
    val target: String,
)
