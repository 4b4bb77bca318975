/*
 * Called with measured thumbnail and widget dimensions. It stores them on the grid list as
 * strings, tells the grid list the size changed, then sends a grid widget-load event built from
 * the updated values.
 */
package app.stories.grid

import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList

internal class GridThumbnailChangeLambda(
    private val widgetsGridList: StoriesWidgetsGridList
) : (Int, Int, Float?, Int, Int) -> Unit {

    override fun invoke(
        thumbnailWidth: Int,
        thumbnailHeight: Int,
        thumbnailAspectRatio: Float?,
        widgetViewWidth: Int,
        widgetViewHeight: Int
    ) {
        // Sizes are written as width, "X", height; a 120 by 200 thumbnail gives "120X200".
        val thumbnailSize = "${thumbnailWidth}X${thumbnailHeight}"
        widgetsGridList.thumbnailSize = thumbnailSize
        // A null aspect ratio is stored as the string "null".
        widgetsGridList.thumbnailAspectRatio = thumbnailAspectRatio.toString()
        widgetsGridList.widgetSize = "${widgetViewWidth}X${widgetViewHeight}"

        widgetsGridList.onThumbnailSizeChanged()
        widgetsGridList.viewModel.sendWidgetLoad(
            widgetsGridList.thumbnailSize,
            widgetsGridList.thumbnailAspectRatio,
            widgetsGridList.thumbnailType,
            widgetsGridList.widgetSize,
            WidgetType.GRID
        )
    }
}
