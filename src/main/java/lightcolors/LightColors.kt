/*
 * Builds the light theme's ThemeColors from the branding config. Each of the four colour scales is
 * made from the config's shades together with the default shades. Every role colour (backgrounds,
 * text, buttons, tabs, match, overlay, counter) is then chosen from those scales or set to fixed
 * white, and the scales themselves are passed through for direct use.
 */
package lightcolors

import androidx.compose.ui.graphics.Color
import colors.ColorScale
import colors.DefaultShades
import colors.ThemeColors
import config.ThemeConfig

/**
 * The light theme's colours: light neutral shades behind, dark ones for text, the branding's
 * primary colour on buttons and tabs and its tertiary colour as the accent.
 */
fun LightColors(config: ThemeConfig): ThemeColors {
    // The neutral scale supplies the background, dividers, disabled button backgrounds and all
    // text colours.
    val neutral = ColorScale.of(config.neutral.shades, DefaultShades.neutral)
    val primary = ColorScale.of(config.primary.shades, DefaultShades.primary)
    val secondary = ColorScale.of(config.secondary.shades, DefaultShades.secondary)
    val tertiary = ColorScale.of(config.tertiary.shades, DefaultShades.tertiary)
    // Text is built first so that the neutral button, tabs and match colours reuse its primary and
    // secondary shades and stay in step with them.
    val text = ThemeColors.Text(primary = neutral.dark, secondary = neutral.medium, onCard = neutral.dark)
    // Only the destructive red is a fixed literal; surfaces, cards and button texts are fixed
    // white or come from the scales.
    return ThemeColors(
        background = neutral.light,
        surface = Color.White,
        card = Color.White,
        divider = neutral.soft,
        accent = tertiary.base,
        destructive = Color(0xFFD32F2F),
        text = text,
        primaryButton = ThemeColors.Button(background = primary.base, text = Color.White, disabledBackground = neutral.soft),
        secondaryButton = ThemeColors.Button(background = secondary.base, text = neutral.dark, disabledBackground = neutral.soft),
        neutralButton = ThemeColors.Button(background = neutral.soft, text = text.primary, disabledBackground = neutral.soft),
        tabs = ThemeColors.Tabs(
            background = Color.White,
            divider = neutral.soft,
            indicator = primary.base,
            selectedText = text.primary,
            text = text.secondary,
        ),
        match = ThemeColors.Match(
            background = Color.White,
            spacer = neutral.soft,
            teamText = text.primary,
            venueText = text.secondary,
        ),
        overlay = ThemeColors.Overlay(title = Color.White, subtitle = neutral.soft),
        counter = ThemeColors.Counter(content = Color.White, background = primary.strong),
        primary = primary,
        secondary = secondary,
        tertiary = tertiary,
        neutral = neutral,
    )
}
