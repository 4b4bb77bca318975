/*
 * When called with a view and a visibility value, reports a grid widget-visible event to the
 * grid's view model, using the grid list's current thumbnail and widget size values.
 */
package app.stories.grid

import android.view.View
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import app.view.util.isVisibleOnScreen

internal class GridAttachLambda(
    private val widgetsGridList: StoriesWidgetsGridList
) : (View, Int) -> Unit {

    override fun invoke(v: View, visibility: Int) {
        // Both arguments are ignored; only the on-screen state of the grid's RecyclerView decides
        // whether the event is sent.
        if (widgetsGridList.binding.blazeWidgetsGridListRV.isVisibleOnScreen()) {
            widgetsGridList.viewModel.sendWidgetVisible(
                widgetsGridList.thumbnailSize,
                widgetsGridList.thumbnailAspectRatio,
                widgetsGridList.thumbnailType,
                widgetsGridList.widgetSize,
                WidgetType.GRID
            )
        }
    }
}
