/*
 * Shows a moments widget as a grid whose columns, margins and spacing come from
 * theme.widgetLayout. initWidget either starts loadMoments at once or hands the same arguments to
 * a WidgetAttachListener. prepareAdapter configures the RecyclerView and creates
 * containerSizeProvider, which the skeleton adapter depends on. While loading, onLoadingStarted
 * shows placeholder items through the skeleton adapter with a shimmer. onItemsLoaded and
 * onLoadError then swap in the moments adapter. onThumbnailSizeChanged registers at most one
 * global layout listener for visibility.
 */
package com.ixsafen.blazesdk.features.moments.widgets.grid

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.moments3.MomentsGridAdapter
import app.moments3.MomentsGridListFactory
import app.moments3.VisibilityChangeHandler
import app.moments3.WidgetAttachListener
import app.moments3.WidgetLayoutFactory
import app.view.util.addGlobalLayoutListener
import app.view.util.dropTransientOrPersistent
import app.widget.skeleton.GridAdapter
import app.widget2.ContainerRef
import app.widget2.GridSpacingDecoration
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.databinding.StoriesGridBinding
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * Moments widget showing its moments in a grid of the theme's columns.
 */
@Keep
class MomentsWidgetsGridList @Keep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BlazeBaseMomentsWidget(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Built on first access through the MomentsGridListFactory delegate, and every later access
     * returns that same binding.
     */
    internal val binding: StoriesGridBinding by lazy(MomentsGridListFactory(context, this))

    /** The grid's list, whose size the items are measured against; set by [prepareAdapter]. */
    internal lateinit var containerSizeProvider: ContainerRef

    /**
     * prepareAdapter runs first because GridAdapter takes containerSizeProvider, a lateinit that
     * throws UninitializedPropertyAccessException if read before it is set.
     */
    private val skeletonAdapter: GridAdapter by lazy {
        prepareAdapter()
        GridAdapter(containerSizeProvider)
    }

    /**
     * Created once on first use; the cast throws ClassCastException if the factory returns any
     * other adapter type.
     */
    private val widgetAdapter: MomentsGridAdapter by lazy { WidgetLayoutFactory(context, this, 0).invoke() as MomentsGridAdapter }

    /**
     * Sets the widget up, at once when attached to a window, otherwise on the first attach.
     */
    @Keep
    @JvmOverloads
    fun initWidget(
        blazeMomentTheme: BlazeMomentTheme,
        dataSourceType: BlazeDataSourceType,
        orderType: OrderType? = null,
        cachingLevelOfMedia: CachingLevel = CachingLevel.DEFAULT,
        widgetCustomId: String,
        maxItemsFromAPI: Int? = null,
        shouldOrderContentByReadStatus: Boolean = true,
        onItemClicked: (MomentsModel) -> Unit,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onTriggerCTA: (String, String, String) -> Boolean,
    ) {
        // Both branches pass the same arguments in the same order, so a new parameter has to be
        // added to both.
        if (ViewCompat.isAttachedToWindow(this)) {
            loadMoments(
                blazeMomentTheme, dataSourceType, orderType, cachingLevelOfMedia, widgetCustomId, maxItemsFromAPI,
                shouldOrderContentByReadStatus, onWidgetDataLoadStarted, onWidgetPlayerDismissed,
                onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA,
            )
        } else {
            addOnAttachStateChangeListener(
                WidgetAttachListener(
                    this, this, blazeMomentTheme, dataSourceType, orderType, cachingLevelOfMedia, widgetCustomId,
                    maxItemsFromAPI, shouldOrderContentByReadStatus, onWidgetDataLoadStarted, onWidgetPlayerDismissed,
                    onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA,
                ),
            )
        }
    }

    /** Lays the grid's list out in the theme's columns and spacing; repeated calls only update it. */
    internal fun prepareAdapter() {
        val recyclerView = binding.blazeWidgetsGridListRV
        val layout = theme.widgetLayout
        // Only the first call wraps the RecyclerView; later calls keep the same ContainerRef,
        // which the skeleton adapter already holds.
        if (!::containerSizeProvider.isInitialized) {
            containerSizeProvider = ContainerRef(recyclerView)
        }
        // Columns are clamped to at least 1 because GridLayoutManager rejects a smaller span
        // count, so a theme with 0 columns gives one column.
        recyclerView.layoutManager = GridLayoutManager(context, layout.columns.coerceAtLeast(1))
        recyclerView.setPadding(layout.margins.start, layout.margins.top, layout.margins.end, layout.margins.bottom)
        // With clipping off, items scroll through the padding area instead of being cut at its
        // edge.
        recyclerView.clipToPadding = false
        // A fresh GridSpacingDecoration is built from the current layout on every call.
        dropTransientOrPersistent(recyclerView, GridSpacingDecoration(layout))
    }

    /** Once the items have a size, visible events follow the grid's visibility. */
    internal fun onThumbnailSizeChanged() {
        // The null check stops repeated size changes from adding more than one layout listener.
        if (visibilityChangedObserver == null) {
            visibilityChangedObserver = binding.blazeWidgetsGridListRV.addGlobalLayoutListener(VisibilityChangeHandler(this))
        }
    }

    override fun onLoadingStarted() {
        // This first access to skeletonAdapter also runs prepareAdapter.
        binding.blazeWidgetsGridListRV.adapter = skeletonAdapter
        val layout = theme.widgetLayout
        // The placeholder count is the smaller of maxDisplayItemsCount and two rows. With 3
        // columns and maxDisplayItemsCount 10, that gives 6; each entry is the layout itself.
        skeletonAdapter.submitList(List(layout.maxDisplayItemsCount.coerceAtMost(2 * layout.columns)) { layout })
        showShimmer()
    }

    override fun onItemsLoaded(moments: ArrayList<MomentsModel>) {
        hideShimmer()
        // The moments adapter replaces the skeleton before the loaded list is submitted.
        binding.blazeWidgetsGridListRV.adapter = widgetAdapter
        widgetAdapter.submitList(moments)
    }

    override fun onLoadError(loadMomentsError: BlazeResult.Error) {
        hideShimmer()
        binding.blazeWidgetsGridListRV.adapter = widgetAdapter
        // On error the grid shows the moments adapter with an empty list rather than keeping the
        // placeholders.
        widgetAdapter.submitList(emptyList())
    }
}
