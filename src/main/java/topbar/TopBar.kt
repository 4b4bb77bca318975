/*
 * Builds the standard top bar from a Material TopAppBar and a divider stacked in a column. Each
 * colour comes from the nearest top-bar colour override when it is set and from the theme
 * otherwise, and the back arrow exists only when a back action is passed.
 */
package topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import theme.colors.topbar.getColors

/**
 * A screen's top bar: the title, a back arrow when [onBack] is given, the caller's actions and a
 * line under it. Colours come from the nearest MakerTopBarColor, else from the theme.
 */
@Composable
fun TopBar(
    title: String,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Any of these colours may be null, and every use below falls back to a theme colour; for
    // example, a null backgroundColor gives colors.surface.
    val barColors = getColors()
    val colors = ThemeAccessors.colors
    Column {
        // With elevation 0 the divider below is the only line between bar and content, and the
        // title stays on one line, cut with an ellipsis.
        TopAppBar(
            title = {
                Text(
                    text = title,
                    color = barColors.textColor ?: colors.text.primary,
                    style = ThemeAccessors.typography.title50,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            },
            navigationIcon = onBack?.let { back ->
                {
                    // Built only for a non-null onBack; with null, navigationIcon is null and no
                    // arrow slot is drawn.
                    IconButton(onClick = back) {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_left),
                            contentDescription = "back",
                            tint = barColors.arrowColor ?: colors.accent,
                        )
                    }
                }
            },
            actions = actions,
            backgroundColor = barColors.backgroundColor ?: colors.surface,
            contentColor = barColors.iconColor ?: colors.accent,
            elevation = 0.dp,
        )
        Divider(color = barColors.borderBottomColor ?: colors.divider)
    }
}
