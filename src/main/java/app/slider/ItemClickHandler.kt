/*
 * Wraps a click callback as a function object that passes each item straight to it.
 */
package app.slider

import app.customcollection.CustomCollectionItem

class ItemClickHandler(
    private val onClick: (CustomCollectionItem) -> Unit,
) : (CustomCollectionItem) -> Unit {
    override fun invoke(item: CustomCollectionItem) {
        onClick(item)
    }
}
