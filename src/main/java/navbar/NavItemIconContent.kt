/*
 * Draws a nav bar icon inside a fixed 52 by 28 dp box. When the given route equals the item's
 * resolved route, it adds a rounded indicator behind the icon and uses the selected tint. The
 * route check is made twice, once for the background and once for the tint, and both use the same
 * comparison.
 */
package navbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import app.theme.colorOrUnspecified
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.mapper.resolveRoute
import app.theme.NavBarColor
import navigation.model.NavBarScreenItem

@Composable
fun NavItemIconContent(
    item: NavBarScreenItem,
    route: String
) {
    Column(
        modifier = Modifier.size(52.dp, 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the item is selected, the row fills the column's 52 by 28 dp and has 24 dp corners,
        // which makes a pill shape. Otherwise the row only wraps the 18 dp icon on a transparent
        // background.
        Row(
            modifier = if (route == item.resolveRoute()) Modifier
                .size(52.dp, 28.dp)
                .background(
                    NavBarColor.colors.selectedIndicator!!,
                    RoundedCornerShape(24.dp)
                ) else Modifier.background(
                Color.Transparent
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(
                    painter = painterResource(
                        navBarIcon(item.iconKey)
                    ),
                    contentDescription = item.navBarItem.title,
                    modifier = Modifier.size(18.dp),
                    tint = colorOrUnspecified(
                        if (route == item.resolveRoute()) NavBarColor.colors.selectedIconColor
                        else NavBarColor.colors.unselectedIconColor
                    )
                )
            }
        )
    }
}
