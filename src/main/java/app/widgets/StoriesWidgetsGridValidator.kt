package app.widgets

import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList

/**
 * Callback that does nothing. Pass it where a grid-list callback is required but no action is
 * wanted.
 */
object StoriesWidgetsGridValidator : (StoriesWidgetsGridList) -> Unit {

    // No-op callback for the grid widget.
    override fun invoke(widget: StoriesWidgetsGridList) {
    }
}
