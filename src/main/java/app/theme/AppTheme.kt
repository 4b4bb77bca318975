/*
 * Wraps ThemeHost.MakerTheme for the screens by passing each branding argument straight through by
 * name, so the palette, colour groups, corners and shadows reach the theme exactly as given.
 */
package app.theme

import androidx.compose.runtime.Composable
import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary
import corners.BrandCorners
import corners.MediumCornerRadius
import shadows.BrandShadows
import shadows.SmallShadow

/**
 * MakerTheme under the names the screens give it. A branding part left out takes the theme's
 * default.
 */
@Composable
fun AppTheme(
    colorsBranding: overrides.ThemeColors,
    theme: ThemeMode,
    primaryBranding: BrandPrimary? = null,
    secondaryBranding: BrandSecondary? = null,
    tertiaryBranding: BrandTertiary? = null,
    neutralBranding: BrandNeutral? = null,
    cornersBranding: BrandCorners = MediumCornerRadius(),
    shadowsBranding: BrandShadows = SmallShadow(),
    content: @Composable () -> Unit,
) {
    // The nullable primary to neutral brandings go on as null rather than being filled in here, so
    // any default for them is MakerTheme's own; corners and shadows already got theirs in this
    // signature.
    ThemeHost.MakerTheme(
        theme = theme,
        primary = primaryBranding,
        secondary = secondaryBranding,
        tertiary = tertiaryBranding,
        neutral = neutralBranding,
        corner = cornersBranding,
        shadow = shadowsBranding,
        colors = colorsBranding,
        content = content,
    )
}
