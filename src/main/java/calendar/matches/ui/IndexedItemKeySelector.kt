package calendar.matches.ui

import games.GamesItem

/** Resolves the content type of the item at a list position. */
class IndexedItemKeySelector(
    private val keySelector: (GamesItem) -> Any?,
    private val list: List<GamesItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // index must be within the list's bounds, or list[index] throws.
        val item = list[index]

        return keySelector(item)
    }
}
