/*
 * Draws a bottom bar with a circular cutout and moves the home entry into the middle slot, keeping
 * every other entry in its order around it. The caller's home-item callback gets the home entry on
 * each composition of the bar content. onClick fires once with the home entry when the bar first
 * enters composition, and again on every tap. An entry counts as selected when the controller's
 * current route equals its resolved route, and that choice sets its colours and font weight.
 */
package navbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.mapper.findHomeEntryOrFallback
import app.mapper.resolveRoute
import app.theme.ThemeHost
import app.theme.colorOrUnspecified
import app.theme.NavBarColor
import navigation.currentRoute
import navigation.model.NavBarScreenItem

/**
 * homeCentralItem receives the unmodified home entry, while onClick receives the tapped entry,
 * which for the centre slot is the rebuilt copy.
 */
@Composable
fun NavigationBarVariantC(
    navController: NavHostController,
    items: List<NavBarScreenItem>,
    homeCentralItem: (NavBarScreenItem) -> Unit,
    onClick: (NavBarScreenItem) -> Unit
) {
    val currentRoute = navController.currentRoute()
    val appThemeColors = NavBarColor.colors
    // The non-null assertion throws if the theme has no container colour, so the bar cannot be
    // drawn without one.
    val containerColor = appThemeColors.containerColor!!

    BottomAppBar(
        backgroundColor = containerColor,
        cutoutShape = CircleShape
    ) {

        val homeItem = findHomeEntryOrFallback(items)
        // Filtering by equality drops every entry equal to the home entry, so any duplicates of it
        // vanish too; the list is mutable only so the centre copy can be inserted.
        val itemsWithoutHome = items.filter { it != homeItem }.toMutableList()
        // The home item goes back into the centre slot, without its icon key
        val homeCentralItemLabel = homeItem.copy(
                navBarItem = NavBarItem(
                    homeItem.navBarItem.title,
                    "",
                    homeItem.navBarItem.pageConfig,
                    null
                ),
                iconKey = ""
            )
        // Inserting at the middle index puts the home entry in the centre, under the circular
        // cutout. For example, five items with home among them leave four, and the result is two,
        // home, two; three items leave two, and the result is one, home, one.
        itemsWithoutHome.add(itemsWithoutHome.size / 2, homeCentralItemLabel)
        // This runs on every recomposition of the bar content, not just once, so the callback must
        // tolerate repeated calls with the same entry.
        homeCentralItem(homeItem)

        // Keyed on Unit, this fires once when the bar enters composition and does not restart when
        // items change, so the first selection is the home entry found on that pass.
        LaunchedEffect(Unit) {
            onClick(findHomeEntryOrFallback(items))
        }

        // The centre copy's icon is looked up with the empty key. Its spacer is 12 dp instead of 4
        // dp because the height is chosen by matching titles against the home title, which also
        // catches any other entry with the same title.
        itemsWithoutHome.forEach { item ->
            val isSelected = currentRoute == item.resolveRoute()
            // Labels are always shown on one line with an ellipsis and turn bold when selected;
            // icon and text tints switch between the theme's selected and unselected colours.
            BottomNavigationItem(
                selected = isSelected,
                onClick = { onClick(item) },
                icon = {
                    val label = item.navBarItem.title
                    val itemColor =
                        if (isSelected) colorOrUnspecified(appThemeColors.selectedIconColor) else colorOrUnspecified(appThemeColors.unselectedIconColor)
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            Icon(
                                painter = painterResource(navBarIcon(item.iconKey)),
                                contentDescription = label,
                                modifier = Modifier
                                    .size(18.dp),
                                tint = itemColor
                            )
                            Spacer(
                                Modifier.height(
                                    if (item.navBarItem.title == homeItem.navBarItem.title) 12.dp else 4.dp
                                )
                            )
                        })
                },
                label = {
                    val text10m = ThemeHost.TypographyLocal.current.text10m
                    val label = item.navBarItem.title
                    val itemTextColor =
                        if (isSelected) colorOrUnspecified(appThemeColors.selectedTextColor) else colorOrUnspecified(appThemeColors.unselectedTextColor)
                    Text(
                        text = label,
                        color = itemTextColor,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = text10m
                    )
                },
                alwaysShowLabel = true
            )
        }
    }
}
