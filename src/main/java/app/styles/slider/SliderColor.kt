/*
 * Exposes the slider colors currently provided through LocalSliderColors to composable callers.
 */
package app.styles.slider

import androidx.compose.runtime.Composable

object SliderColor {
    @get:Composable
    val sliderColors: SliderColors
        get() = LocalSliderColors.current
}
