/*
 * Builds the app theme from a mode plus optional brand parts and publishes it to composables
 * through static composition locals. MakerTheme picks a light or dark config, patches in any brand
 * parts that were passed, then builds the matching palette and a corner and shadow style. It
 * provides these with the mode and the color overrides around content, and ThemeAccessors reads
 * them back. Because the locals are static, a changed provided value recomposes everything beneath
 * its provider.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary
import corners.BrandCorners
import shadows.BrandShadows
import config.DarkThemeConfig
import config.LightThemeConfig
import config.ThemeConfig
import style.CompoundObjectStyle
import colors.ThemeColors
import typography.AppTypography
import darkcolors.DarkColors
import lightcolors.LightColors

object ThemeHost {
    /**
     * Outside any provider the palette defaults to dark, while ThemeLocal defaults to LIGHT.
     */
    val ColorsLocal: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { DarkColors(DarkThemeConfig()) }
    val ColorsOverridesLocal: ProvidableCompositionLocal<overrides.ThemeColors> = staticCompositionLocalOf { overrides.ThemeColors(null, null, null, null) }
    val TypographyLocal: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { AppTypography() }
    val ObjectStyleLocal: ProvidableCompositionLocal<CompoundObjectStyle> = staticCompositionLocalOf { CompoundObjectStyle()}
    /**
     * MakerTheme provides no value for this local or TypographyLocal, so their readers get these
     * defaults unless another provider sets them.
     */
    val SpacingsLocal: ProvidableCompositionLocal<Spacings> = staticCompositionLocalOf { Spacings() }
    val ThemeLocal = staticCompositionLocalOf { ThemeMode.LIGHT }

    @Composable
    fun MakerTheme(
        theme: ThemeMode,
        primary: BrandPrimary?,
        secondary: BrandSecondary?,
        tertiary: BrandTertiary?,
        neutral: BrandNeutral?,
        corner: BrandCorners,
        shadow: BrandShadows,
        colors: overrides.ThemeColors,
        content: @Composable () -> Unit,
    ) {
        // AUTO takes the light branch here without reading any system setting; the light config
        // starts from fresh brand defaults with neutral built for LIGHT.
        val config: ThemeConfig = when (theme) {
            ThemeMode.LIGHT, ThemeMode.AUTO -> LightThemeConfig(
                BrandNeutral(ThemeMode.LIGHT),
                BrandPrimary(),
                BrandSecondary(),
                BrandTertiary()
            )
            ThemeMode.DARK -> DarkThemeConfig()
        }
        // Explicitly passed parts replace the defaults of the chosen config
        if (primary != null) config.primary = primary
        if (secondary != null) config.secondary = secondary
        if (tertiary != null) config.tertiary = tertiary
        // For example, passing only primary keeps the light config's BrandSecondary(),
        // BrandTertiary() and LIGHT neutral.
        if (neutral != null) config.neutral = neutral

        // Built after the overrides above so the palette reads the patched config. Its kind
        // follows theme, not the config.
        val palette = when (theme) {
            ThemeMode.LIGHT, ThemeMode.AUTO -> LightColors(config)
            ThemeMode.DARK -> DarkColors(config)
        }
        // Unlike the nullable brand colors, corner and shadow are required and go into the style
        // unchanged.
        val objectStyle = CompoundObjectStyle(borderRadius = corner, shadows = shadow)

        // The colors overrides are provided as given and are never merged into palette here.
        CompositionLocalProvider(
            ColorsLocal provides palette,
            ThemeLocal provides theme,
            ObjectStyleLocal provides objectStyle,
            ColorsOverridesLocal provides colors,
            content = content
        )

    }
}
