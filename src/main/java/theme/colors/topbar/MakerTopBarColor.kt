/*
 * Resolves top bar colors by preferring per-field overrides from ThemeColors and otherwise the
 * current theme colors, then exposes the result to the content through LocalTopBarColor.
 * Composables inside the content read these colors with getColors, while those outside see the
 * all-null default.
 */
package theme.colors.topbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import app.theme.ThemeHost.ColorsLocal
import overrides.ThemeColors

val LocalTopBarColor = compositionLocalOf { TopBarColorDefault.Default() }

@Composable
fun MakerTopBarColor(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit,
) {
    val colorsLocal = ColorsLocal.current
    // Each override color falls back to the current theme's color when absent.
    val colors = ModuleStyleTopBar(
        iconColor = overrideColors.pageComponents?.topbar?.iconColor
            ?: colorsLocal.accent,
        backgroundColor = overrideColors.pageComponents?.topbar?.backgroundColor
            ?: colorsLocal.surface,
        borderBottomColor = overrideColors.pageComponents?.topbar?.borderBottomColor
            ?: colorsLocal.divider,
        arrowColor = overrideColors.pageComponents?.topbar?.arrowColor
            ?: colorsLocal.accent,
        textColor = overrideColors.pageComponents?.topbar?.textColor
            ?: colorsLocal.text.primary
    )
    // Only the content lambda sees these colors, and a nested MakerTopBarColor replaces them for
    // its own content.
    CompositionLocalProvider(
        LocalTopBarColor provides colors,
        content = content
    )
}
