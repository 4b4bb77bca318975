/*
 * Delays setting up a stories row widget until its view is first attached to a window. It stores
 * every setup argument at construction. On attach, it unregisters itself and passes those
 * arguments unchanged to the row list's setupWidget.
 */
package widget.rowlist

import android.view.View
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

internal class RowAttachListener(
    private val view: View,
    private val rowList: StoriesWidgetsRowList,
    private val theme: BlazeStoryTheme,
    private val dataSourceType: BlazeDataSourceType,
    private val orderType: OrderType?,
    private val cachingLevel: CachingLevel,
    private val widgetId: String,
    private val limit: Int?,
    private val onWidgetDataLoadStarted: (String) -> Unit,
    private val onWidgetPlayerDismissed: (String) -> Unit,
    private val onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
    private val onItemClicked: (StoryModel) -> Unit,
    private val onTriggerCTA: (String, String, String) -> Boolean
) : View.OnAttachStateChangeListener {
    
    override fun onViewAttachedToWindow(v: View) {
        // Removing the listener before setup makes the setup run only once, so a later re-attach
        // does not repeat it. This holds only if the listener was added to this same view.
        view.removeOnAttachStateChangeListener(this)
        rowList.setupWidget(theme, dataSourceType, orderType, cachingLevel, widgetId, limit, onWidgetDataLoadStarted, onWidgetPlayerDismissed, onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA)
    }

    /**
     * Detaching needs no action, because setup has either already run or is still waiting for the
     * first attach.
     */
    override fun onViewDetachedFromWindow(v: View) = Unit
}
