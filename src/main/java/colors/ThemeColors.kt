package colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of the app's theme, worked out from the branding by LightColors or DarkColors.
 * Screens read them through the theme's colors accessor.
 */
@Immutable
data class ThemeColors(
    /** Behind every screen. */
    val background: Color,
    /** Bars, sheets and other raised areas. */
    val surface: Color,
    /** Cards. */
    val card: Color,
    /** Lines between items and under bars. */
    val divider: Color,
    /** The brand's highlight: dates, icons, active states. */
    val accent: Color,
    /** Delete and other actions that can't be undone. */
    val destructive: Color,
    val text: Text,
    val primaryButton: Button,
    val secondaryButton: Button,
    val neutralButton: Button,
    val tabs: Tabs,
    val match: Match,
    val overlay: Overlay,
    val counter: Counter,
    val primary: ColorScale,
    val secondary: ColorScale,
    val tertiary: ColorScale,
    val neutral: ColorScale,
) {
    /** Text on the background ([primary], [secondary]) and on cards ([onCard]). */
    @Immutable
    data class Text(val primary: Color, val secondary: Color, val onCard: Color)

    /** A kind of filled button; [disabledBackground] fills one that can't be pressed. */
    @Immutable
    data class Button(val background: Color, val text: Color, val disabledBackground: Color)

    /** Tab rows: the row, the line under it, the active tab's indicator and the tab labels. */
    @Immutable
    data class Tabs(
        val background: Color,
        val divider: Color,
        val indicator: Color,
        val selectedText: Color,
        val text: Color,
    )

    /** Match and club cards. */
    @Immutable
    data class Match(val background: Color, val spacer: Color, val teamText: Color, val venueText: Color)

    /** Text laid over images. */
    @Immutable
    data class Overlay(val title: Color, val subtitle: Color)

    /** Counters and badges, such as a gallery's image count. */
    @Immutable
    data class Counter(val content: Color, val background: Color)
}
