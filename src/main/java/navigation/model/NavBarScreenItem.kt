/*
 * Bundles a NavBarItem with a route string and an icon key.
 */
package navigation.model

import navbar.NavBarItem

data class NavBarScreenItem(
    val navBarItem: NavBarItem,
    val route: String,
    val iconKey: String,
)
