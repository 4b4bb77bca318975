package app.widgets

import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList

/**
 * Callback that does nothing. Pass it where a row-list callback is required but no action is
 * wanted.
 */
object MomentsWidgetsRowValidator : (MomentsWidgetsRowList) -> Unit {

    // No-op callback for the row widget.
    override fun invoke(widget: MomentsWidgetsRowList) {
    }
}
