/*
 * Builds the dark theme's ThemeColors from a ThemeConfig. Four colour scales are made first, and
 * every role colour is then picked from them, so changing one scale shade changes every role that
 * names it. The text colours are built once and reused by buttons, tabs and match rows. The
 * destructive red and the white text are fixed and do not follow the config.
 */
package darkcolors

import androidx.compose.ui.graphics.Color
import colors.ColorScale
import colors.DefaultShades
import colors.ThemeColors
import config.ThemeConfig

/**
 * The dark theme's colours: dark neutral shades behind, light ones for text, the branding's
 * primary colour on buttons and tabs and its tertiary colour as the accent.
 */
fun DarkColors(config: ThemeConfig): ThemeColors {
    // Each ColorScale.of call gets the config's shades for one palette and the DefaultShades scale
    // of the same name; all four palettes are built the same way.
    val neutral = ColorScale.of(config.neutral.shades, DefaultShades.neutral)
    val primary = ColorScale.of(config.primary.shades, DefaultShades.primary)
    val secondary = ColorScale.of(config.secondary.shades, DefaultShades.secondary)
    val tertiary = ColorScale.of(config.tertiary.shades, DefaultShades.tertiary)
    // Built before ThemeColors so that the neutral button, tabs and match rows can take
    // text.primary and text.secondary; onCard uses the same light shade as primary.
    val text = ThemeColors.Text(primary = neutral.light, secondary = neutral.base, onCard = neutral.light)
    // Backgrounds use the darker neutral shades (dark, then strong for surfaces, cards and tabs),
    // and dividers use medium; the four whole scales are also passed through at the end.
    return ThemeColors(
        background = neutral.dark,
        surface = neutral.strong,
        card = neutral.strong,
        divider = neutral.medium,
        accent = tertiary.base,
        destructive = Color(0xFFEF5350),
        text = text,
        primaryButton = ThemeColors.Button(background = primary.base, text = Color.White, disabledBackground = neutral.medium),
        secondaryButton = ThemeColors.Button(background = secondary.base, text = neutral.dark, disabledBackground = neutral.medium),
        neutralButton = ThemeColors.Button(background = neutral.medium, text = text.primary, disabledBackground = neutral.medium),
        tabs = ThemeColors.Tabs(
            background = neutral.strong,
            divider = neutral.medium,
            indicator = primary.base,
            selectedText = text.primary,
            text = text.secondary,
        ),
        match = ThemeColors.Match(
            background = neutral.strong,
            spacer = neutral.medium,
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
