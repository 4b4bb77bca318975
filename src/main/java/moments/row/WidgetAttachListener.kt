/*
 * Defers loading a moments row until its view is attached to a window. It stores every load
 * setting and callback. On the first attach, it unregisters itself and passes them all to the row
 * list's loadMoments. Detaching does nothing, so no load is cancelled when the view leaves the
 * window.
 */
package moments.row

import android.view.View
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal class WidgetAttachListener(
    private val view: View,
    private val list: MomentsWidgetsRowList,
    private val theme: BlazeMomentTheme,
    private val dataSourceType: BlazeDataSourceType,
    private val orderType: OrderType?,
    private val cachingLevel: CachingLevel,
    private val widgetId: String,
    private val maxItemsToFetch: Int?,
    private val shouldOrderByReadStatus: Boolean,
    private val onWidgetDataLoadStarted: (String) -> Unit,
    private val onWidgetPlayerDismissed: (String) -> Unit,
    private val onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
    private val onItemClicked: (MomentsModel) -> Unit,
    private val onTriggerCTA: (String, String, String) -> Boolean,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removal targets the view passed to the constructor, not the view argument, so the
        // load-once behaviour holds for the listener registered on that view.
        this.view.removeOnAttachStateChangeListener(this)
        // The order of these arguments must match the loadMoments signature.
        list.loadMoments(
            theme,
            dataSourceType,
            orderType,
            cachingLevel,
            widgetId,
            maxItemsToFetch,
            shouldOrderByReadStatus,
            onWidgetDataLoadStarted,
            onWidgetPlayerDismissed,
            onWidgetDataLoadCompleted,
            onItemClicked,
            onTriggerCTA
        )
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
