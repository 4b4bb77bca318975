package navbar

import androidx.compose.material.Text
import app.theme.colorOrUnspecified
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.mapper.resolveTargetUrl
import app.theme.ThemeHost
import app.typography.TypographyHost
import navigation.model.NavBarScreenItem

/**
 * Single-line label that ellipsizes when too long. A route match switches the label to the
 * selected text colour and bold weight.
 */
@Composable
fun NavItemLabelContent(
    item: NavBarScreenItem,
    route: String
) {
    val typography = TypographyHost.TypographyLocal.current
    Text(
        text = item.navBarItem.title,
        color = colorOrUnspecified(
            if (route == item.resolveTargetUrl()) ThemeHost.ColorsLocal.current.textSelected
            else ThemeHost.ColorsLocal.current.text
        ),
        fontWeight = if (route == item.resolveTargetUrl()) FontWeight.Bold else FontWeight.Normal,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.text10m
    )
}
