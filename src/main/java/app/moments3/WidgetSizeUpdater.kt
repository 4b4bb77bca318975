/*
 * Receives measured thumbnail and widget sizes and records them on either a moments grid or a
 * stories row, chosen by layoutKind. It then notifies the list and sends a widget load event with
 * the new values. The widget must really be of the type that the kind names, or the cast fails.
 */
package app.moments3

import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

internal class WidgetSizeUpdater(
    private val widget: ShimmeringView,
    private val layoutKind: Int
) : Function5<Int, Int, Float?, Int, Int, Unit> {

    override fun invoke(thumbnailWidth: Int, thumbnailHeight: Int, aspectRatio: Float?, widgetWidth: Int, widgetHeight: Int) {
        // 0 stands for the moments grid, anything else for the stories row.
        when (layoutKind) {
            0 -> {
                val list = widget as MomentsWidgetsGridList
                // Sizes are stored as the width, the letter X, then the height; for example, 120
                // and 200 give 120X200.
                list.thumbnailSize = thumbnailWidth.toString() + "X" + thumbnailHeight
                // A null ratio becomes the text null, because toString is called on a nullable
                // Float.
                list.thumbnailAspectRatio = aspectRatio.toString()
                list.widgetSize = widgetWidth.toString() + "X" + widgetHeight
                list.onThumbnailSizeChanged()
                list.viewModel.sendWidgetLoadEvent(
                    list.thumbnailSize, list.thumbnailAspectRatio, list.thumbnailType,
                    list.widgetSize, WidgetType.GRID)
            }
            else -> {
                val list = widget as StoriesWidgetsRowList
                list.thumbnailSize = thumbnailWidth.toString() + "X" + thumbnailHeight
                list.thumbnailAspectRatio = aspectRatio.toString()
                list.widgetSize = widgetWidth.toString() + "X" + widgetHeight
                list.onThumbnailSizeChanged()
                list.viewModel.sendWidgetLoad(
                    list.thumbnailSize, list.thumbnailAspectRatio, list.thumbnailType,
                    list.widgetSize, WidgetType.ROW)
            }
        }
    }

}
