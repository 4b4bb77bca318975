package app.page

import app.theme.ThemeMode
import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary
import model.ImageModel

/**
 * A branding of the app: its logos (plain, black and white), its four colour palettes and the
 * colour style it asks for. default marks the club's default branding; a page may name another.
 */
data class Branding(
    val id: String,
    val name: String,
    val default: Boolean,
    val logo: ImageModel,
    val logoBlack: ImageModel,
    val logoWhite: ImageModel,
    val primary: BrandPrimary?,
    val secondary: BrandSecondary?,
    val tertiary: BrandTertiary?,
    val neutral: BrandNeutral?,
    val theme: ThemeMode,
)
