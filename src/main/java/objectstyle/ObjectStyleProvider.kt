package objectstyle

import androidx.compose.runtime.Composable
import app.styles.slider.ProvideSliderColors
import overrides.ThemeColors

/** The components whose look a page's overrides can restyle. */
enum class ObjectStyleType {
    SLIDER,
}

/** Gives [content] the look of the [type] component, with the page's [overrides] over the theme. */
@Composable
fun ObjectStyleProvider(overrides: ThemeColors, type: ObjectStyleType, content: @Composable () -> Unit) {
    when (type) {
        ObjectStyleType.SLIDER -> ProvideSliderColors(overrides, content)
    }
}
