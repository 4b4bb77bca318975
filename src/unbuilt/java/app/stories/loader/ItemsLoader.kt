/*
 * Loads converted items for the app whose id is in the owner's params. It returns an empty list
 * when no such app is found or when loading yields null.
 */
package app.stories.loader

internal class ItemsLoader(
    private val owner: ItemsOwner,
    private val params: ItemsParams,
    private val converter: ItemConverter,
) : () -> List<ConvertedItem> {
    override fun invoke(): List<ConvertedItem> {
        val container = owner.getAppById(owner.params.id)
        val items = container?.let { owner.params.components.itemsLoader.loadItems(it, params, converter) }
        return items ?: emptyList()
    }
}
