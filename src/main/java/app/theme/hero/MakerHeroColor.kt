/*
 * Builds hero-card colors from the current ThemeHost colors and provides them to content through
 * LocalHeroColors, where HeroColor.heroColors reads them.
 */
package app.theme.hero

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * Fallback when no provider encloses the reader: every color null.
 */
val LocalHeroColors: ProvidableCompositionLocal<ModuleStyleHeroItem>
        = compositionLocalOf { ModuleStyleHeroItem(null, null, null, null) }

@Composable
fun MakerHeroColor(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit
) {
    val themeConfig = ThemeHost.ColorsLocal.current

    // Title and subtitle both take the on-card text color; dates take the accent.
    val heroColor = ModuleStyleHeroItem(
        titleColor = themeConfig.text.onCard,
        subtitleColor = themeConfig.text.onCard,
        cardColor = themeConfig.card,
        dateColor = themeConfig.accent
    )

    val providers = LocalHeroColors.provides(heroColor)

    CompositionLocalProvider(providers) {
        content()
    }
}
