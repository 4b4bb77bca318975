package app.widgets

import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList

/**
 * Callback that does nothing. Pass it where a grid-list callback is required but no action is
 * wanted.
 */
object MomentsWidgetsGridValidator : (MomentsWidgetsGridList) -> Unit {
    // No-op callback for the grid widget.
    override fun invoke(widget: MomentsWidgetsGridList) {
    }
}
