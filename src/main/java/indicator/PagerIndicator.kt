package indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors

/**
 * A pager's page dots, [currentIndex] (counted from 1) of [itemsSize] filled; a tap calls [onClick]
 * when [clickable]. [useHover] marks the dot under the pointer, which a phone has none of.
 */
@Composable
fun PagerIndicator(
    itemsSize: Int,
    currentIndex: Int,
    modifier: Modifier = Modifier,
    useHover: Boolean = false,
    clickable: Boolean = true,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = if (clickable) modifier.clickable(onClick = onClick) else modifier,
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
    ) {
        repeat(itemsSize) { index ->
            val color = if (index + 1 == currentIndex) ThemeAccessors.colors.primary.base else ThemeAccessors.colors.text.secondary
            Box(Modifier.size(8.dp).background(color, CircleShape))
        }
    }
}
