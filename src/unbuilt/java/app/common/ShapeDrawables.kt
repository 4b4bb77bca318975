/*
 * Builds filled rectangle drawables with equal rounded corners and parses stored values as
 * integers.
 */
package app.common

import android.graphics.drawable.GradientDrawable
import app.tracking.storage.ValueParser

class ShapeDrawables : ValueParser {

    companion object {

        @JvmStatic
        fun createRoundedDrawable(
            fillColor: Int?, radius: Float
        ): GradientDrawable {
            return GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Eight values give the x and y radius for each of the four corners.
                cornerRadii = floatArrayOf(
                    radius, radius, radius, radius, radius, radius, radius, radius
                )
                // A null fillColor leaves the default color.
                fillColor?.let { setColor(it) }
                setStroke(0, 0)
            }
        }

        @JvmField
        var instance: ShapeDrawables? = null

    }

    override fun parseValue(value: String): Any {
        // Non-integer text throws NumberFormatException.
        return value.toInt()
    }

}
