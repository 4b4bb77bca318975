package brand

import androidx.compose.ui.graphics.Color

/**
 * The branding's primary colour in ten shades, from color10 (the lightest) to color100 (the darkest). A
 * shade the branding leaves out is null, and the theme uses its own default there.
 */
data class BrandPrimary(
    val color10: Color? = null,
    val color20: Color? = null,
    val color30: Color? = null,
    val color40: Color? = null,
    val color50: Color? = null,
    val color60: Color? = null,
    val color70: Color? = null,
    val color80: Color? = null,
    val color90: Color? = null,
    val color100: Color? = null,
) {
    /** The ten shades in order, lightest first. */
    val shades: List<Color?>
        get() = listOf(color10, color20, color30, color40, color50, color60, color70, color80, color90, color100)
}
