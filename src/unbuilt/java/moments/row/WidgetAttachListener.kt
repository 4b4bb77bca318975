package moments.row

import android.view.View
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

class WidgetAttachListener(
    private val view: View,
    private val list: MomentsWidgetsRowList,
    private val theme: BlazeMomentTheme,
    private val dataSourceType: BlazeDataSourceType,
    private val orderType: OrderType,
    private val cachingLevel: CachingLevel,
    private val key: String?,
    private val position: Int?,
    private val autoPlay: Boolean,
    private val onItemClicked: (Any?) -> Unit,
    private val onItemDrawn: (Any?, Any?, Any?) -> Unit,
    private val onLoaded: (Any?) -> Unit,
    private val onDisplayed: (Any?) -> Unit,
    private val onRefreshed: (Any?, Any?, Any?) -> Unit,
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removes itself first so moments load only on the first attach, not on every re-attach.
        this.view.removeOnAttachStateChangeListener(this)
        // The order of these arguments must match the loadMoments signature. Note that onLoaded
        // comes before onItemDrawn here.
        list.loadMoments(
            theme,
            dataSourceType,
            orderType,
            cachingLevel,
            key,
            position,
            autoPlay,
            onItemClicked,
            onLoaded,
            onItemDrawn,
            onDisplayed,
            onRefreshed
        )
    }

    /**
     * Detaching needs no action, because the listener is already removed after the first attach.
     */
    override fun onViewDetachedFromWindow(view: View) {
    }
}
