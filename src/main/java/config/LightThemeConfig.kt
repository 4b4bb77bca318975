package config

import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary

/**
 * A light theme's branding.
 */
class LightThemeConfig(
    neutral: BrandNeutral,
    primary: BrandPrimary,
    secondary: BrandSecondary,
    tertiary: BrandTertiary,
) : ThemeConfig(neutral, primary, secondary, tertiary)
