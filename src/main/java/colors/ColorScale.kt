package colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Six steps of one brand colour, from the lightest to the darkest, as the screens name them.
 */
@Immutable
data class ColorScale(
    val light: Color,
    val soft: Color,
    val base: Color,
    val medium: Color,
    val strong: Color,
    val dark: Color,
) {
    companion object {
        /**
         * Takes shades 10, 30, 50, 60, 80 and 100 of a ten-shade brand colour; a shade the branding
         * left out (null) takes the same shade of [defaults].
         */
        fun of(shades: List<Color?>, defaults: List<Color>): ColorScale {
            fun shade(index: Int) = shades.getOrNull(index) ?: defaults[index]
            return ColorScale(
                light = shade(0),
                soft = shade(2),
                base = shade(4),
                medium = shade(5),
                strong = shade(7),
                dark = shade(9),
            )
        }
    }
}
