/*
 * Maps a list position to its item passed through mapper; an index outside the list throws.
 */
package app.ui.more

class ListItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }

}
