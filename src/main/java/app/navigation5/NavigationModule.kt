/*
 * Shows a module's menu collection as a top-aligned column. It picks one of two navigation views
 * from the module's card design and routes item taps through openLink, using the current URI
 * handler.
 */
package app.navigation5

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.navigation.NavController
import app.navigation.openLink
import app.page.Module
import app.page.PageConfig
import app.menu.MenuItemKind

@Composable
fun NavigationModule(
    navController: NavController?,
    module: Module,
    pageConfig: PageConfig
) {
    val uriHandler = LocalUriHandler.current
    val menuItems = module.data.collection
    // Compares cardDesign with each kind's label. A design that matches no label falls back to
    // Secondary.
    val kind = MenuItemKind.values().find { it.label() == module.moduleConfig.cardDesign } ?:
               MenuItemKind.Secondary

    Column (
        verticalArrangement = Arrangement.Top
    ) {
        // A tap does nothing when navController is null. The index must lie within menuItems.
        val onItemClick: (index: Int) -> Unit = { index ->
            val item = menuItems[index]
            navController?.let { openLink(it, item.source, item.target, item.page, item.name, item.url, uriHandler) } }

        // Only Primary uses NavigationViewA. Every other kind, including the Secondary fallback,
        // uses NavigationViewB.
        when (kind) {
            MenuItemKind.Primary -> NavigationViewA(pageConfig.id, menuItems, onItemClick)
            else -> NavigationViewB(pageConfig.id, menuItems, onItemClick)
        }
    }
}
