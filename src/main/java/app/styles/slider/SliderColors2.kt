/*
 * Holds ten nullable slider colors, split into an A set that includes two gradient ends and a B
 * set without them; a null color means none was supplied.
 */
package app.styles.slider

import androidx.compose.ui.graphics.Color

data class SliderColors(
    val gradientStartColorA: Color?,
    val gradientFinishColorA: Color?,
    val subtitleColorA: Color?,
    val titleColorA: Color?,
    val counterColorA: Color?,
    val counterBackgroundColorA: Color?,
    val subtitleColorB: Color?,
    val titleColorB: Color?,
    val counterColorB: Color?,
    val counterBackgroundColorB: Color?
) {
    /**
     * Overrides the data-class string so it prints under the name ModuleStyleSlider instead of
     * SliderColors, listing the fields in declaration order.
     */
    override fun toString(): String =
        "ModuleStyleSlider(gradientStartColorA=$gradientStartColorA, gradientFinishColorA=$gradientFinishColorA, " +
            "subtitleColorA=$subtitleColorA, titleColorA=$titleColorA, counterColorA=$counterColorA, " +
            "counterBackgroundColorA=$counterBackgroundColorA, subtitleColorB=$subtitleColorB, " +
            "titleColorB=$titleColorB, counterColorB=$counterColorB, " +
            "counterBackgroundColorB=$counterBackgroundColorB)"
}
