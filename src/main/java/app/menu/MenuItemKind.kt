package app.menu

/**
 * The look of a menu module, named by its card design: Primary ("A") draws the menu as a row of
 * tabs, Secondary ("B") as a row of chips.
 */
enum class MenuItemKind(private val design: String) {
    Primary("A"),
    Secondary("B");

    fun label(): String = design
}
