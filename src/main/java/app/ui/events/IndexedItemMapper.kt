/*
 * Applies mapper to the list item at a numeric index, truncated to Int.
 */
package app.ui.events

class IndexedItemMapper(
    val mapper: NullResultFunction,
    val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = this.mapper(items[(index as Number).toInt()])
}
