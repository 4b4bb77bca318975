package config

import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary

/**
 * The branding a theme's colours are worked out from. MakerTheme starts from the light or dark
 * config and replaces each part the branding gives.
 */
open class ThemeConfig(
    var neutral: BrandNeutral,
    var primary: BrandPrimary,
    var secondary: BrandSecondary,
    var tertiary: BrandTertiary,
)
