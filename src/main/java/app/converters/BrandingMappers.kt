package app.converters

import androidx.compose.ui.graphics.Color
import app.image.toImageModel
import app.page.Branding
import app.theme.ThemeMode
import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary
import com.weldaria.maker.repositories.remote.dto.config.BrandingsDto
import com.weldaria.maker.repositories.remote.dto.config.ColorScaleDto
import model.ImageModel

/**
 * A branding from the settings backend as the page's Branding: the brand, secondary, accent and
 * neutral scales become the primary, secondary, tertiary and neutral colours (a missing shade
 * stays null); colorStyleApp "dark" gives the dark theme, anything else the light one; default is
 * true when the response omits it.
 */
fun BrandingsDto.toBrandings(): Branding {
    val theme = if (colorStyleApp.equals("dark", ignoreCase = true)) ThemeMode.DARK else ThemeMode.LIGHT
    val brand = palette?.brand?.shades()
    val secondaryScale = palette?.secondary?.shades()
    val accent = palette?.accent?.shades()
    val neutral = palette?.neutralApp?.shades()
    return Branding(
        id = id.orEmpty(),
        name = name.orEmpty(),
        default = default ?: true,
        logo = logo?.toImageModel() ?: ImageModel.empty(),
        logoBlack = logoBlack?.toImageModel() ?: ImageModel.empty(),
        logoWhite = logoWhite?.toImageModel() ?: ImageModel.empty(),
        primary = brand?.let { BrandPrimary(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8], it[9]) },
        secondary = secondaryScale?.let { BrandSecondary(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8], it[9]) },
        tertiary = accent?.let { BrandTertiary(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8], it[9]) },
        neutral = neutral?.let { BrandNeutral(theme, it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8], it[9]) },
        theme = theme,
    )
}

private fun ColorScaleDto.shades(): List<Color?> =
    listOf(color10, color20, color30, color40, color50, color60, color70, color80, color90, color100).map { it?.toColorOrNull() }

/** "#RRGGBB" or "#AARRGGBB" as a colour; null when it does not parse. */
private fun String.toColorOrNull(): Color? =
    runCatching { Color(android.graphics.Color.parseColor(this)) }.getOrNull()
