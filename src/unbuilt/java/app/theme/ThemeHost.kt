package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import corners.BrandCorners
import shadows.BrandShadows
import tokens.BrandColors
import tokens.ColorPalette
import tokens.FaqViewModel
import tokens.ShapeSet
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
     * These default factories run only when no provider exists above the reader. Static locals
     * make every reader below recompose when the value changes.
     */
    val ColorsLocal: ProvidableCompositionLocal<ThemeColors> = staticCompositionLocalOf { DarkColors(DarkThemeConfig()) }
    val ColorsOverridesLocal: ProvidableCompositionLocal<overrides.ThemeColors> = staticCompositionLocalOf { overrides.ThemeColors(null, null, null, null) }
    val TypographyLocal: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { AppTypography() }
    val ObjectStyleLocal: ProvidableCompositionLocal<CompoundObjectStyle> = staticCompositionLocalOf { CompoundObjectStyle()}
    val SpacingsLocal: ProvidableCompositionLocal<Spacings> = staticCompositionLocalOf { Spacings() }
    val ThemeLocal = staticCompositionLocalOf { ThemeMode.LIGHT }

    @Composable
    fun MakerTheme(
        type: ThemeMode,
        colors: ColorPalette?,
        shapes: ShapeSet?,
        faq: FaqViewModel?,
        brand: BrandColors?,
        brandCorners: BrandCorners,
        brandShadows: BrandShadows,
        overrideColors: overrides.ThemeColors,
        content: @Composable () -> Unit,
    ) {
        // Each call builds a fresh config, so the part assignments below never touch a shared
        // instance.
        val theme: ThemeConfig = when (type) {
            ThemeMode.LIGHT -> LightThemeConfig(
                BrandColors(ThemeMode.LIGHT),
                ColorPalette(),
                ShapeSet(),
                FaqViewModel()
            )
            ThemeMode.DARK -> DarkThemeConfig()
        }
        // Explicitly passed parts replace the defaults of the chosen config
        if (colors != null) theme.colorPalette = colors
        if (shapes != null) theme.shapes = shapes
        if (faq != null) theme.faqViewModel = faq
        if (brand != null) theme.brandColors = brand

        // Built after the overrides above so the palette reads the patched config. Its class
        // follows type, not the config.
        val palette = when (type) {
            ThemeMode.LIGHT -> LightColors(theme)
            ThemeMode.DARK -> DarkColors(theme)
        }
        val objectStyle = CompoundObjectStyle(borderRadius = brandCorners, shadows = brandShadows)

        // Typography and spacings are not provided here, so readers get the default instances from
        // their locals.
        CompositionLocalProvider(
            ColorsLocal provides palette,
            ThemeLocal provides type,
            ObjectStyleLocal provides objectStyle,
            ColorsOverridesLocal provides overrideColors,
            content = content
        )

    }
}
