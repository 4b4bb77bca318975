/*
 * Delays setting up a stories grid widget until a view is attached to a window. On attach it
 * unregisters itself, then passes every stored setting and callback to the grid list's
 * setupWidget.
 */
package app.stories.grid

import com.ixsafen.blazesdk.core.models.BlazeResult
import android.view.View
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal class StoryWidgetAttachListener(
    private val view: View,
    private val widgetsGridList: StoriesWidgetsGridList,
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


    override fun onViewAttachedToWindow(view: View) {
        // Unregistering from the stored view before setup means setupWidget runs at most once per
        // registration, even if that view is later detached and attached again.
        this.view.removeOnAttachStateChangeListener(this)
        widgetsGridList.setupWidget(
            theme,
            dataSourceType,
            orderType,
            cachingLevel,
            widgetId,
            limit,
            onWidgetDataLoadStarted,
            onWidgetPlayerDismissed,
            onWidgetDataLoadCompleted,
            onItemClicked,
            onTriggerCTA,
        )
    }

    /**
     * Detaching does nothing, so a detach before the first attach leaves the setup still pending.
     */
    override fun onViewDetachedFromWindow(v: View) {

    }
}
