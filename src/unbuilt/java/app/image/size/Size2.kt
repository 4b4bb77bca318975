/*
 * Pairs a width and height Dimension; ORIGINAL uses Dimension.Original for both.
 */
package app.image.size

data class Size2(val width: Dimension, val height: Dimension) {
    override fun toString() = "Size(width=$width, height=$height)"

    companion object {
        @JvmField val ORIGINAL = Size2(Dimension.Original, Dimension.Original)
    }
}
