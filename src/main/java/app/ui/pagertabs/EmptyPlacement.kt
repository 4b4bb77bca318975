package app.ui.pagertabs

import androidx.compose.ui.layout.Placeable

/**
 * Places nothing: the indicator of a row without tabs.
 */
internal object EmptyPlacement : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = Unit
}
