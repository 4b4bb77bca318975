/*
 * Wraps a click callback and its nav item into a no-argument function that passes that item on.
 */
package navbar

import navigation.model.NavBarScreenItem

class NavItemClickAction(
    private val onClick: (NavBarScreenItem) -> Unit,
    private val item: NavBarScreenItem
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
