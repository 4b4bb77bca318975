/*
 * Draws a bare nav bar icon with no size or indicator of its own. Its tint is the selected or
 * unselected theme color, chosen by comparing the route with the item's resolved route.
 * NavigationBarVariantB uses it as the item icon.
 */
package navbar

import androidx.compose.material.Icon
import app.theme.colorOrUnspecified
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.mapper.resolveRoute
import app.theme.NavBarColor
import navigation.model.NavBarScreenItem

@Composable
fun NavItemIconContentB(
    item: NavBarScreenItem,
    route: String
) {
    Icon(
        painter = painterResource(
            navBarIcon(item.iconKey)
        ),
        contentDescription = item.navBarItem.title,
        tint = colorOrUnspecified(
            if (route == item.resolveRoute()) NavBarColor.colors.selectedIconColor
            else NavBarColor.colors.unselectedIconColor
        )
    )
}
