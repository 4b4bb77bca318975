package calendar.matches.ui

import games.GamesItem

/** Gives every match item the same (null) content type. */
object NullKeySelector : (GamesItem) -> Any? {
    /**
     * Since no item ever has a different type, any row can reuse any other row's composition.
     */
    override fun invoke(item: GamesItem): Any? = null
}
