package app.moments3

import android.view.View
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

internal class WidgetAttachListener(
    private val view: View,
    private val list: MomentsWidgetsGridList,
    private val theme: BlazeMomentTheme,
    private val dataSourceType: BlazeDataSourceType,
    private val orderType: OrderType,
    private val cachingLevel: CachingLevel,
    private val widgetId: String,
    private val limit: Int?,
    private val showShimmer: Boolean,
    private val onLoad: (Any?) -> Unit,
    private val onRefresh: (Any?, Any?, Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
    private val onTap: (Any?) -> Unit,
    private val onDismiss: (Any?, Any?, Any?) -> Unit
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removes itself first, so moments load only on the first attach.
        this.view.removeOnAttachStateChangeListener(this)
        // onFailure is passed before onRefresh here, unlike the constructor order.
        list.loadMoments(theme, dataSourceType, orderType, cachingLevel, widgetId, limit,
            showShimmer, onLoad, onFailure, onRefresh, onTap, onDismiss)
    }

    /**
     * Detaching needs no handling.
     */
    override fun onViewDetachedFromWindow(view: View) {}

}
