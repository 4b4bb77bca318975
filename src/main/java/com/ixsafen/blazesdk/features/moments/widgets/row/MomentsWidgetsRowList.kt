/*
 * Shows a moments widget as one horizontal row, with margins and spacing taken from
 * theme.widgetLayout. initWidget starts loadMoments at once, or hands the same arguments to a
 * WidgetAttachListener. prepareAdapter creates containerSizeProvider and a horizontal
 * LinearLayoutManager once, then refreshes padding and spacing on each call. onLoadingStarted
 * shows up to SKELETON_ITEMS placeholders with a shimmer. onItemsLoaded and onLoadError swap in
 * the moments adapter. onThumbnailSizeChanged registers at most one global layout listener.
 */
package com.ixsafen.blazesdk.features.moments.widgets.row

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.util.addGlobalLayoutListener
import app.view.util.dropTransientOrPersistent
import app.widget.skeleton.RowAdapter
import app.widget2.ContainerRef
import app.widget2.HorizontalSpacingDecoration
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.databinding.RowListBinding
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import moments.row.ListViewFactory
import moments.row.MomentsRowLazyProvider
import moments.row.MomentsWidgetsRowAdapter
import moments.row.RowListViewCreator
import moments.row.VisibilityHandler
import moments.row.WidgetAttachListener

/**
 * Moments widget showing its moments in one horizontally scrolling row.
 */
@Keep
class MomentsWidgetsRowList @Keep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BlazeBaseMomentsWidget(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Built on first access through the RowListViewCreator delegate, and every later access
     * returns that same binding.
     */
    internal val binding: RowListBinding by lazy(RowListViewCreator(context, this))

    /** The row's list, whose size the items are measured against; set by [prepareAdapter]. */
    internal lateinit var containerSizeProvider: ContainerRef

    /**
     * Created once on first use; the cast throws ClassCastException if the provider returns
     * another type.
     */
    private val skeletonAdapter: RowAdapter by lazy { MomentsRowLazyProvider(this, 0).invoke() as RowAdapter }

    /**
     * Same pattern: one instance, with the cast throwing if ListViewFactory returns another type.
     */
    private val widgetAdapter: MomentsWidgetsRowAdapter by lazy { ListViewFactory(context, this, 0).invoke() as MomentsWidgetsRowAdapter }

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
        // Both branches pass identical arguments in the same order, so any new parameter goes into
        // both.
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

    /** Lays the row's list out horizontally with the theme's spacing; repeated calls only update it. */
    internal fun prepareAdapter() {
        val recyclerView = binding.blazeWidgetsRowListRV
        // The container wrapper and the layout manager are set only on the first call, since a row
        // has no theme-dependent column count.
        if (!::containerSizeProvider.isInitialized) {
            containerSizeProvider = ContainerRef(recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Margins and spacing are re-read on every call, so a changed theme takes effect when this
        // runs again.
        val layout = theme.widgetLayout
        recyclerView.setPadding(layout.margins.start, layout.margins.top, layout.margins.end, layout.margins.bottom)
        // Clipping off lets items scroll through the padding instead of being cut at it.
        recyclerView.clipToPadding = false
        // A new HorizontalSpacingDecoration is built from the current layout each time.
        dropTransientOrPersistent(recyclerView, HorizontalSpacingDecoration(layout))
    }

    /** Once the items have a size, visible events follow the row's visibility. */
    internal fun onThumbnailSizeChanged() {
        // The null check keeps repeated size changes from adding a second layout listener.
        if (visibilityChangedObserver == null) {
            visibilityChangedObserver = binding.blazeWidgetsRowListRV.addGlobalLayoutListener(VisibilityHandler(this))
        }
    }

    override fun onLoadingStarted() {
        binding.blazeWidgetsRowListRV.adapter = skeletonAdapter
        // The placeholder count is maxDisplayItemsCount capped at SKELETON_ITEMS: 10 gives 4, and
        // 2 gives 2. Each entry is the widget layout.
        skeletonAdapter.submitList(List(theme.widgetLayout.maxDisplayItemsCount.coerceAtMost(SKELETON_ITEMS)) { theme.widgetLayout })
        showShimmer()
    }

    override fun onItemsLoaded(moments: ArrayList<MomentsModel>) {
        hideShimmer()
        // The moments adapter replaces the skeleton before the loaded list is submitted.
        binding.blazeWidgetsRowListRV.adapter = widgetAdapter
        widgetAdapter.submitList(moments)
    }

    override fun onLoadError(loadMomentsError: BlazeResult.Error) {
        hideShimmer()
        binding.blazeWidgetsRowListRV.adapter = widgetAdapter
        // On error an empty list is shown in the moments adapter instead of leaving the
        // placeholders up.
        widgetAdapter.submitList(emptyList())
    }

    /**
     * Private, so the placeholder cap is visible only inside this widget.
     */
    private companion object {
        /** Placeholders shown in a row while it loads. */
        const val SKELETON_ITEMS = 4
    }
}
