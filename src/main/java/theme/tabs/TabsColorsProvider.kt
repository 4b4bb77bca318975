/*
 * Resolves tab colors by preferring per-page overrides from overrideColors over the host theme's
 * tab colors, then hands them to the wrapped content through LocalTabsColors. Each field falls
 * back on its own.
 */
package theme.tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import overrides.ThemeColors
import app.theme.ThemeHost

val LocalTabsColors = compositionLocalOf {
    TabsColors(null, null, null, null, null)
}

@Composable
fun ProvideTabsColors(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit
) {
    val colors = ThemeHost.ColorsLocal.current
    // Null when pageComponents or tabs is absent, so every override below then falls back to the
    // theme.
    val overrideTabs = overrideColors.pageComponents?.tabs
    // If an override sets only textColor, the other three colors here still come from colors.tabs.
    val bgColor = overrideTabs?.backgroundColor ?: colors.tabs.background
    val textColor = overrideTabs?.textColor ?: colors.tabs.text
    val textActiveColor = overrideTabs?.textActiveColor ?: colors.tabs.selectedText
    val tabActiveColor = overrideTabs?.tabActiveColor ?: colors.tabs.indicator
    // The divider has no override and always comes from the theme.
    val tabDividerColor = colors.tabs.divider

    val tabColors = TabsColors(
        backgroundColor = bgColor,
        textColor = textColor,
        textActiveColor = textActiveColor,
        tabActiveColor = tabActiveColor,
        tabDividerColor = tabDividerColor,
    )
    CompositionLocalProvider(LocalTabsColors provides tabColors) {
        content()
    }
}
