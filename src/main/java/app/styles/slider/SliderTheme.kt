/*
 * Builds slider colors from the host theme, letting module overrides win, and provides them to a
 * composable subtree through LocalSliderColors; readers outside any provider get the all-null
 * default.
 */
package app.styles.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import overrides.ThemeColors
import app.theme.ThemeHost

val LocalSliderColors: ProvidableCompositionLocal<SliderColors> =
    compositionLocalOf(defaultFactory = SliderColorsDefault)

@Composable
fun ProvideSliderColors(
    overridesColors: ThemeColors,
    content: @Composable () -> Unit,
) {

    val colors = ThemeHost.ColorsLocal.current
    // Null when no module or slider overrides exist, so every color falls back to the theme.
    val overrides = overridesColors.modules?.slider

    // Each override slot feeds both sets; for example, an override primary sets both
    // subtitleColorA and subtitleColorB to the same color. The gradient always runs from
    // transparent to 90% black and is never overridden.
    val sliderColors = SliderColors(
            gradientStartColorA = Color.Transparent,
            gradientFinishColorA = Color.Black.copy(alpha = .90f),
            subtitleColorA = overrides?.primary ?: colors.overlay.subtitle,
            titleColorA = overrides?.secondary ?: colors.overlay.title,
            counterColorA = overrides?.tertiary ?: colors.counter.content,
            counterBackgroundColorA = overrides?.quaternary ?: colors.counter.background,
            subtitleColorB = overrides?.primary ?: colors.text.primary,
            titleColorB = overrides?.secondary ?: colors.text.primary,
            counterColorB = overrides?.tertiary ?: colors.counter.content,
            counterBackgroundColorB = overrides?.quaternary ?: colors.counter.background,
        )


    // Only content composed inside this block sees these colors.
    CompositionLocalProvider(LocalSliderColors provides sliderColors) {
        content()
    }
}
