package app.ui.pagertabs

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Places the tab indicator at its x offset, at the bottom of the row when the row is taller than
 * the indicator.
 */
internal class IndicatorPlacement(
    private val indicator: Placeable,
    private val offset: Int,
    private val constraints: Constraints,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            indicator.place(offset, maxOf(constraints.minHeight - indicator.height, 0))
        }
    }
}
