/*
 * Builds a callback that ignores its view and position arguments. When the row's recycler view is
 * on screen, it reports the widget as visible to the view model, passing the thumbnail settings
 * and the ROW widget type.
 */
package widget.rowlist

import android.view.View
import com.ixsafen.blazesdk.core.analytics.enums.WidgetType
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import app.view.util.isVisibleOnScreen

/**
 * Receives the attached view and its adapter position.
 */
typealias RowListAttachCallback = (view: View, position: Int) -> Unit

/**
 * Loads the row's stories once its list is visible on screen.
 */
internal fun rowListAttachCallback(rowList: StoriesWidgetsRowList) : RowListAttachCallback = { _, _ ->
    if (rowList.binding.blazeWidgetsRowListRV.isVisibleOnScreen())
        rowList.viewModel.sendWidgetVisible(
            rowList.thumbnailSize,
            rowList.thumbnailAspectRatio,
            rowList.thumbnailType,
            rowList.widgetSize,
            WidgetType.ROW
        )
}
