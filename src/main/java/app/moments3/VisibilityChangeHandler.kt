/*
 * Sends a GRID visibility event for a moments grid when a visibility change is reported and its
 * recycler view is on screen.
 */
package app.moments3

import android.view.View
import app.view.util.isVisibleOnScreen
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList

internal class VisibilityChangeHandler(
    private val rv: MomentsWidgetsGridList,
) : (View, Int) -> Unit {
    override fun invoke(view: View, visibilityNotVisible: Int) {
        // Both arguments are ignored, so whether the recycler view is on screen is the only check
        // that decides.
        if (rv.binding.blazeWidgetsGridListRV.isVisibleOnScreen()) {
            rv.viewModel.sendWidgetVisibleEvent(
                rv.thumbnailSize,
                rv.thumbnailAspectRatio,
                rv.thumbnailType,
                rv.widgetSize,
                WidgetType.GRID
            )
        }
    }
}
