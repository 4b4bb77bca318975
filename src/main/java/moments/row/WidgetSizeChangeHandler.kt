/*
 * Records new thumbnail and widget sizes on the moments row list, notifies the list, then sends a
 * widget-load event with the values just stored.
 */
package moments.row

import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList

internal class WidgetSizeChangeHandler(
    private val list: MomentsWidgetsRowList,
) : Function5<Int, Int, Float?, Int, Int, Unit> {

    override fun invoke(
        imageWidth: Int, 
        imageHeight: Int, 
        imageRatio: Float?, 
        widgetWidth: Int, 
        widgetHeight: Int
    ) {
        // For example, 120, 200, 0.6, 130 and 210 give 120X200, 0.6 and 130X210; a null ratio is
        // stored as the text null.
        list.thumbnailSize = "${imageWidth}X$imageHeight"
        list.thumbnailAspectRatio = imageRatio.toString()
        list.widgetSize = "${widgetWidth}X$widgetHeight"
        list.onThumbnailSizeChanged()
        list.viewModel.sendWidgetLoadEvent(
            list.thumbnailSize,
            list.thumbnailAspectRatio,
            list.thumbnailType,
            list.widgetSize,
            WidgetType.ROW
        )
    }
}
