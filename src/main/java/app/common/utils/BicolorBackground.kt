/*
 * Paints a full-size background in one colour with a slanted band of a second colour on the right.
 * The public composables only pick the two theme colours and hand them to biColorCanvas, which
 * does all the drawing.
 */
package app.common.utils

import app.theme.surfaceColor
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import app.theme.ThemeAccessors
import app.theme.ThemeHost

@Composable
fun showBiColorBackground(
    alternated: Boolean
) {
    // True uses the primary pair, false the soft neutral with the accent.
    val backgroundColor = if (alternated) {
        ThemeHost.ColorsLocal.current.primary.base
    } else {
        ThemeHost.ColorsLocal.current.neutral.soft
    }

    val triangleColor = if (alternated) {
        ThemeHost.ColorsLocal.current.primary.strong
    } else {
        ThemeHost.ColorsLocal.current.accent
    }

    biColorCanvas (backgroundColor, triangleColor)
}

@Composable
fun showBiColorBackgroundMatchCenter() {
    val backgroundColor = ThemeAccessors.colors.neutral.soft
    val triangleColor = surfaceColor()

    biColorCanvas (backgroundColor, triangleColor)
}

@Composable
fun biColorCanvas (
    backgroundColor: Color,
    triangleColor: Color,
) {
    Canvas(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        val width = size.width
        val height = size.height

        // Dibujando un triángulo
        val path = Path().apply {
            // For a 300 by 600 canvas the band spans x 200 to 300 along the top and 100 to 300
            // along the bottom, so its left edge slants across the full height.
            moveTo(2 * width / 3, 0f)
            lineTo(width, 0f)
            lineTo(width, height)
            lineTo(width / 3, height)
            close()
        }

        drawPath(
            path = path,
            color = triangleColor
        )
    }
}
