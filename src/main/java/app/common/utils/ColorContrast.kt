/*
 * Picks a readable text color for a grid's background color. contrastingTextColor reads the
 * background and text mode from GridConfig. In AUTO mode it calls relativeLuminance on the
 * background and on a candidate text color. It then compares their contrast ratio against 4.5.
 * relativeLuminance parses "#RRGGBB" strings into a three-decimal luminance and falls back to 0.0
 * on bad input.
 */
package app.common.utils

import androidx.compose.ui.graphics.Color
import app.navigation.ButtonColors2
import app.page.GridConfig
import app.theme.ThemeMode
import util.log.Logger2
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Returns null when gridConfig is null or its background color string is empty, otherwise a Color.
 */
fun contrastingTextColor(gridConfig: GridConfig?): Color? {
    gridConfig ?: return null
    val bkgColor = gridConfig.styles.backgroundColor
    if (bkgColor.isNotEmpty()) {
        val themeMode = gridConfig.accessibleTextMode

        // For AUTO, the text color depends on the background. Other modes map straight to a fixed
        // color.
        if (themeMode == ThemeMode.AUTO) {
            val bkgLuminance = relativeLuminance(bkgColor)
            val lightThemeColor = "#F7F9F9"
            val darkThemeColor = "#131516"

            // Dark text on light backgrounds, light text otherwise
            val isLightBackground = bkgLuminance > 0.179
            val textThemeColor = if (isLightBackground) darkThemeColor else lightThemeColor
            val textLuminance = relativeLuminance(textThemeColor)

            // The brighter luminance always goes on top, so the ratio is at least 1.
            val contrastRatio = if (bkgLuminance > textLuminance) {
                (bkgLuminance + 0.05) / (textLuminance + 0.05)
            } else {
                (textLuminance + 0.05) / (bkgLuminance + 0.05)
            }

            // Contrast ratio rounded to two decimals
            val multiplier = 10.0.pow(2)
            // Rounding happens before the test, so a raw ratio of 4.496 becomes 449.6, then 450,
            // then 4.5, and passes.
            return if ((contrastRatio * multiplier).roundToLong() / multiplier >= 4.5) {
                ButtonColors2.hexToColor(textThemeColor)
            } else {
                if (isLightBackground) ButtonColors2.hexToColor(darkThemeColor) else ButtonColors2.hexToColor(
                    lightThemeColor
                )
            }

        } else {
            // DARK yields "#131516". LIGHT and any other non-AUTO mode yield "#F7F9F9".
            val textColor =
                if (themeMode == ThemeMode.DARK) ButtonColors2.hexToColor("#131516") else ButtonColors2.hexToColor(
                    "#F7F9F9"
                )

            return textColor
        }
    }
    return null
}

/**
 * For "#FFFFFF", each channel gives c = 1 and ((1 + 0.055) / 1.055)^2.4 = 1, so the result is 1.0.
 */
fun relativeLuminance(color: String): Double {
    if (color == "transparent") return 0.0

    // require throws on a wrong length or a missing '#', and toInt throws on non-hex digits. Both
    // are caught here and turn into null.
    val rgbColor = try {
        require(color.length == 7 && color[0] == '#')
        val red = color.substring(1, 3).toInt(16)
        val green = color.substring(3, 5).toInt(16)
        val blue = color.substring(5, 7).toInt(16)

        Logger2.forest.log("COLORS - rgbColor RED: $red GREEN: $green BLUE: $blue")

        mapOf("red" to red, "green" to green, "blue" to blue)
    } catch (exception: Exception) {
        Logger2.forest.log("Formato de color hexadecimal incorrecto")
        null
    }

    val luminance = rgbColor?.let { rgbColor ->
        val (r, g, b) = rgbColor.values.map {
            val c = it.toDouble() / 255
            if (c <= 0.03928) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4)
        }

        val relativeLuminance = 0.2126 * r + 0.7152 * g + 0.0722 * b
        // Luminance rounded to three decimals
        val multiplier = 10.0.pow(3)
        (relativeLuminance * multiplier).roundToLong() / multiplier
    }

    // Unparseable colors end up as 0.0, the same value "transparent" gets.
    return luminance ?: 0.0
}
