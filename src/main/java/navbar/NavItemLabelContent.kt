/*
 * Shows the item's title as a one-line label in the theme's text10m style and cuts long titles
 * with an ellipsis. When the route equals the item's resolved route, the text uses the selected
 * color and bold weight; otherwise it uses the unselected color and normal weight.
 */
package navbar

import androidx.compose.material.Text
import app.theme.colorOrUnspecified
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.mapper.resolveRoute
import app.theme.NavBarColor
import app.theme.ThemeHost
import navigation.model.NavBarScreenItem

@Composable
fun NavItemLabelContent(
    item: NavBarScreenItem,
    route: String
) {
    val typography = ThemeHost.TypographyLocal.current
    Text(
        text = item.navBarItem.title,
        color = colorOrUnspecified(
            if (route == item.resolveRoute()) NavBarColor.colors.selectedTextColor
            else NavBarColor.colors.unselectedTextColor
        ),
        fontWeight = if (route == item.resolveRoute()) FontWeight.Bold else FontWeight.Normal,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.text10m
    )
}
