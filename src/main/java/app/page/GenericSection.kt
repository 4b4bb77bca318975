package app.page

/**
 * One grid of a page: its config and its modules, in the order the page gives them.
 */
data class GenericSection(
    val id: String,
    val config: GridConfig,
    val modules: List<Module>,
)
