/*
 * Serves as a factory producing SliderColors with every color null, used as the composition-local
 * default.
 */
package app.styles.slider

object SliderColorsDefault
    : () -> SliderColors
{
    override fun invoke() = SliderColors(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
    )

}
