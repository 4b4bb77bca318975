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
import androidx.compose.material3.c
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.mapper.findHomeOrFirst
import app.mapper.resolveTargetUrl
import app.theme.ThemeHost
import colors.AppThemeProvider
import io.ktor.utils.io.internal.j
import navbaritem.NavBarItem
import navigation.currentRoute
import navigation.model.NavBarScreenItem

/**
 * The bar lays out every item except home, then puts home back in as a label-only centre entry.
 */
@Composable
fun NavigationBarVariantC(
    navController: NavHostController,
    items: List<NavBarScreenItem>,
    homeCentralItem: (NavBarScreenItem) -> Unit,
    onClick: (NavBarScreenItem) -> Unit
) {
    val currentRoute = navController.currentRoute()
    val appThemeColors = AppThemeProvider.ColorsLocal.current
    // This throws if the theme supplies no container colour.
    val containerColor = appThemeColors.containerColor!!

    BottomAppBar(
        backgroundColor = containerColor,
        cutoutShape = CircleShape
    ) {

        val homeItem = items.findHomeOrFirst()
        // Removal goes by equality, so every entry equal to the home item is dropped, not just
        // one.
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
        // Inserting at index 2 puts the home entry third, so it sits under the circular cutout.
        // For example, five items with home among them leave four, and the result is two, home,
        // two. With fewer than two non-home items this insert throws IndexOutOfBoundsException.
        itemsWithoutHome.add(2, homeCentralItemLabel)
        // This runs on every recomposition of the bar. It gets the original home item with its
        // icon key, not the stripped copy.
        homeCentralItem(homeItem)

        // Keyed on Unit, this runs once when the bar enters composition and does not run again
        // when items change.
        LaunchedEffect(Unit) {
            onClick(items.findHomeOrFirst())
        }

        itemsWithoutHome.forEach { item ->
            val isSelected = currentRoute == item.resolveTargetUrl()
            BottomNavigationItem(
                selected = isSelected,
                onClick = { onClick(item) },
                icon = {
                    val label = item.navBarItem.title
                    val itemColor =
                        if (isSelected) appThemeColors.selectedIconColor.c() else appThemeColors.unselectedIconColor.c()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = {
                            Icon(
                                painter = painterResource(item.iconKey.j()),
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
                        if (isSelected) appThemeColors.selectedTextColor.c() else appThemeColors.unselectedTextColor.c()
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
