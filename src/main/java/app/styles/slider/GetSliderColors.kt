package app.styles.slider

import androidx.compose.runtime.Composable

/** The slider colours the nearest ProvideSliderColors gives. */
@Composable
fun getSliderColors(): SliderColors = LocalSliderColors.current
