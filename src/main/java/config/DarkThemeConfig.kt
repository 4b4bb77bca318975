package config

import app.theme.ThemeMode
import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary

/**
 * A dark theme's branding; without a branding every shade is the theme's default.
 */
class DarkThemeConfig(
    neutral: BrandNeutral = BrandNeutral(ThemeMode.DARK),
    primary: BrandPrimary = BrandPrimary(),
    secondary: BrandSecondary = BrandSecondary(),
    tertiary: BrandTertiary = BrandTertiary(),
) : ThemeConfig(neutral, primary, secondary, tertiary)
