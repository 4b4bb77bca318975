/*
 * Sends a widget-visible analytics event for the moments row each time it is called while the
 * row's list is on screen. It ignores the view and position it receives.
 */
package moments.row

import android.view.View
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import app.view.util.isVisibleOnScreen

internal class VisibilityHandler(
    private val list: MomentsWidgetsRowList,
) : Function2<View, Int, Unit> {
    
    override fun invoke(view: View, position: Int) {
        if (list.binding.blazeWidgetsRowListRV.isVisibleOnScreen()) {
            // The event carries whatever thumbnail and widget size values the list holds at that
            // moment.
            list.viewModel.sendWidgetVisibleEvent(
                list.thumbnailSize,
                list.thumbnailAspectRatio,
                list.thumbnailType,
                list.widgetSize,
                WidgetType.ROW
            )
        }
    }
}
