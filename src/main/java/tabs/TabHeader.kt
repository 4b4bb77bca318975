package tabs

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ThemeAccessors
import model.CategoryItem
import theme.tabs.LocalTabsColors

/**
 * One tab of a tab row: the category's name, in the active colour when [index] is [activeIndex];
 * a tap hands [index] to [onTabClick].
 */
@Composable
fun TabHeader(
    index: Int,
    activeIndex: Int,
    tab: CategoryItem,
    onTabClick: (Int) -> Unit,
) {
    val colors = LocalTabsColors.current
    val selected = index == activeIndex
    Tab(
        selected = selected,
        onClick = { onTabClick(index) },
        text = {
            Text(
                text = tab.name,
                color = if (selected) colors.textActiveColor ?: ThemeAccessors.colors.tabs.selectedText
                else colors.textColor ?: ThemeAccessors.colors.tabs.text,
                style = ThemeAccessors.typography.button10,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        },
    )
}
