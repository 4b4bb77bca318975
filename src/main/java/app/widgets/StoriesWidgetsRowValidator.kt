package app.widgets

import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList

/**
 * Callback that does nothing. Pass it where a row-list callback is required but no action is
 * wanted.
 */
object StoriesWidgetsRowValidator : (StoriesWidgetsRowList) -> Unit {

    // No-op callback for the row widget.
    override fun invoke(widget: StoriesWidgetsRowList) {
    }
}
