package app.ui.more

import analytics.DataLayerTracker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.page.PageConfig
import app.theme.ThemeAccessors
import app.theme.primaryTextColor

/** A menu row: its title, the drawable named by icon, the page it opens and an optional link. */
data class MenuItemData(val title: String, val icon: String, val page: PageConfig, val link: String?)

/** A menu row drawn plain: the title and its icon; a tap calls onClick. */
@Composable
fun menuItem(item: MenuItemData, telemetry: DataLayerTracker, onClick: () -> Unit) {
    val context = LocalContext.current
    val iconId = context.resources.getIdentifier(item.icon, "drawable", context.packageName)
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(ThemeAccessors.spacings.medium),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(item.title, color = primaryTextColor(), style = ThemeAccessors.typography.body10)
        if (iconId != 0) Icon(painterResource(iconId), contentDescription = null, tint = primaryTextColor())
    }
}
