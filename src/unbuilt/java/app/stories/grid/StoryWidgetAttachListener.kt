package app.stories.grid

import android.os.Bundle
import android.view.View
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * Holds every setupWidget argument so the widget is only set up once the view is attached to a
 * window.
 */
internal class StoryWidgetAttachListener(
    private val view: View,
    private val widgetsGridList: StoriesWidgetsGridList,
    private val theme: BlazeStoryTheme,
    private val dataSourceType: BlazeDataSourceType,
    private val orderType: OrderType,
    private val cachingLevel: CachingLevel,
    private val widgetId: String,
    private val limit: Int?,
    private val onLoad: (Boolean) -> Unit,
    private val onLoadArgs: (Boolean, Bundle, Bundle?) -> Unit,
    private val onRetry: (Boolean) -> Unit,
    private val onEmpty: (Boolean) -> Unit,
    private val onClick: (StoryModel, List<StoryModel>, Bundle?) -> Unit
) : View.OnAttachStateChangeListener {


    override fun onViewAttachedToWindow(view: View) {
        // Unregistering first means setup runs on the first attach only. Later re-attaches don't
        // repeat it.
        this.view.removeOnAttachStateChangeListener(this)
        // Arguments are positional. onRetry comes before onLoadArgs here, unlike the constructor
        // order.
        widgetsGridList.setupWidget(
            theme,
            dataSourceType,
            orderType,
            cachingLevel,
            widgetId,
            limit,
            onLoad,
            onRetry,
            onLoadArgs,
            onEmpty,
            onClick,
        )
    }

    /**
     * Detach needs no action.
     */
    override fun onViewDetachedFromWindow(v: View) {

    }
}
