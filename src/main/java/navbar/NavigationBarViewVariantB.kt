/*
 * Builds a Material bottom navigation bar from the items. The item whose resolved route equals the
 * controller's current route is marked selected, and each tap goes to onClick through
 * NavItemClickAction. The icon and label get the same route, so their styling matches the selected
 * flag.
 */
package navbar

import androidx.compose.foundation.background
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.mapper.findHomeEntryOrFallback
import app.mapper.resolveRoute
import app.theme.NavBarColor
import navigation.currentRoute
import navigation.model.NavBarScreenItem

@Composable
fun NavigationBarVariantB(
    navController: NavHostController,
    items: List<NavBarScreenItem>,
    onClick: (NavBarScreenItem) -> Unit
) {
    val route = navController.currentRoute()
    // Keyed on Unit, this runs once when the bar enters composition and sends
    // findHomeEntryOrFallback's choice to onClick; recomposition does not repeat it.
    LaunchedEffect(Unit) {
        onClick(findHomeEntryOrFallback(items))
    }
    BottomNavigation {
        items.forEachIndexed { _, item ->
            val selected = route == item.resolveRoute()
            BottomNavigationItem(
                selected = selected,
                onClick = NavItemClickAction(onClick, item),
                icon = {
                    NavItemIconContentB(item, route)
                },
                modifier = Modifier.background(
                    NavBarColor.colors.itemBackground!!
                ),
                label = {
                    NavItemLabelContent(item, route)
                },
                alwaysShowLabel = true
            )
        }
    }
}
