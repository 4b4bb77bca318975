/*
 * A no-argument callback that passes the held item's id to onItemSelected.
 */
package ralrivel.ui

import ralrivel.model.RalriVel

class ItemClickAction(
    val onItemSelected: (String) -> Unit,
    val item: RalriVel
) : () -> Unit {
    override fun invoke() {
        onItemSelected(item.id)
    }
}
