/*
 * Draws a plain bottom navigation bar with entries in the given order, marking an entry selected
 * when the controller's current route equals its resolved route and passing icon and label drawing
 * to shared helpers.
 */
package navbar

import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import app.mapper.findHomeEntryOrFallback
import app.mapper.resolveRoute
import app.theme.NavBarColor
import navigation.currentRoute
import navigation.model.NavBarScreenItem

@Composable
fun NavigationBarVariantA(
    navController: NavHostController,
    items: List<NavBarScreenItem>,
    onClick: (NavBarScreenItem) -> Unit
) {
    val currentRoute = navController.currentRoute()

    // This fires once on first composition with the home entry, so the bar starts on home; a later
    // change to items does not run it again.
    LaunchedEffect(Unit) {
        onClick(findHomeEntryOrFallback(items))
    }

    val appThemeColors = NavBarColor.colors
    val containerColor = appThemeColors.containerColor!!

    BottomNavigation(
        backgroundColor = containerColor,
    ) {
        items.forEach { item ->
            val isSelected = currentRoute == item.resolveRoute()
            BottomNavigationItem(
                selected = isSelected,
                onClick = { onClick(item) },
                icon = { NavItemIconContent(item, currentRoute) },
                label = { NavItemLabelContent(item, currentRoute) },
                alwaysShowLabel = true
            )
        }
    }
}
