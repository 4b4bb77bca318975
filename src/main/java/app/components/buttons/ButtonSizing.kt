/*
 * Builds a modifier that gives a button a fixed height and a share of the available width, layered
 * on top of any caller modifiers.
 */
package app.components.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Utility object for button measurement helpers.
 */
object ButtonSizing {

    /**
     * base is applied first, so its padding shrinks the space that follows. For example,
     * widthFraction 0.5 in a 300 dp slot with no padding gives 150 dp.
     */
    fun fixedHeightFullWidth(height: Dp, base: Modifier = Modifier, widthFraction: Float = 1f): Modifier =
        base
            .height(height)
            .fillMaxWidth(widthFraction)
}
