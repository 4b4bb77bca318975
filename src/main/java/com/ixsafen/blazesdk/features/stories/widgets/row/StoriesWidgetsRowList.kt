/*
 * Shows a stories widget's content in one horizontal RecyclerView that swaps between two adapters:
 * a placeholder adapter with a sliding shimmer while data loads, and the story adapter once data
 * loads or the load fails. initWidget runs setupWidget at once when the view is attached, or hands
 * the same arguments to an attach listener. prepareAdapter creates the ContainerRef and the
 * horizontal layout manager on its first call only, and reapplies padding and spacing from the
 * current theme on every call. Because containerSizeProvider is lateinit, reading it before the
 * first prepareAdapter call throws. onThumbnailSizeChanged later hooks one global layout listener
 * on the list.
 */
package com.ixsafen.blazesdk.features.stories.widgets.row

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.moments3.WidgetLayoutFactory
import app.view.util.addGlobalLayoutListener
import app.view.util.dropTransientOrPersistent
import app.widget.skeleton.RowAdapter
import app.widget2.ContainerRef
import app.widget2.HorizontalSpacingDecoration
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.databinding.RowListBinding
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import widget.rowlist.RowAttachListener
import widget.rowlist.RowListInflater
import widget.rowlist.rowListAttachCallback
import widget.rowlist.rowListLambda
import widget.rowlist.StoryWidgetRowAdapter

/**
 * Stories widget showing its stories in one horizontally scrolling row.
 */
@Keep
class StoriesWidgetsRowList @Keep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BlazeBaseStoryWidget(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated on first access rather than in the constructor; every method here reaches the list
     * through it.
     */
    internal val binding: RowListBinding by lazy(RowListInflater(context, this))

    /** The row's list, whose size the items are measured against; set by [prepareAdapter]. */
    internal lateinit var containerSizeProvider: ContainerRef

    /**
     * Adapter for the loading placeholders; being lazy, it is only built once a load starts.
     */
    private val skeletonAdapter: RowAdapter by lazy(rowListLambda(this))

    /**
     * The cast throws ClassCastException if the factory returns any other adapter type; one
     * instance serves both loaded and failed results.
     */
    private val widgetAdapter: StoryWidgetRowAdapter by lazy {
        WidgetLayoutFactory(context, this, 1).invoke() as StoryWidgetRowAdapter
    }

    /**
     * Sets the widget up, at once when attached to a window, otherwise on the first attach.
     */
    @Keep
    @JvmOverloads
    fun initWidget(
        blazeStoryTheme: BlazeStoryTheme,
        dataSourceType: BlazeDataSourceType,
        orderType: OrderType? = null,
        cachingLevel: CachingLevel = CachingLevel.DEFAULT,
        widgetCustomId: String,
        maxItemsFromAPI: Int? = null,
        onItemClicked: (StoryModel) -> Unit,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onTriggerCTA: (String, String, String) -> Boolean,
    ) {
        // setupWidget takes the callbacks in a different order from this method's parameters
        // (started, dismissed, completed, clicked, CTA), so a new parameter must be slotted into
        // both calls in matching order.
        if (ViewCompat.isAttachedToWindow(this)) {
            setupWidget(
                blazeStoryTheme, dataSourceType, orderType, cachingLevel, widgetCustomId, maxItemsFromAPI,
                onWidgetDataLoadStarted, onWidgetPlayerDismissed, onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA,
            )
        } else {
            // The listener gets this view twice, then the same arguments in the same order as
            // setupWidget, so both paths start from identical values.
            addOnAttachStateChangeListener(
                RowAttachListener(
                    this, this, blazeStoryTheme, dataSourceType, orderType, cachingLevel, widgetCustomId, maxItemsFromAPI,
                    onWidgetDataLoadStarted, onWidgetPlayerDismissed, onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA,
                ),
            )
        }
    }

    /** Lays the row's list out horizontally with the theme's spacing; repeated calls only update it. */
    internal fun prepareAdapter() {
        val recyclerView = binding.blazeWidgetsRowListRV
        // The check keeps a single ContainerRef and layout manager across calls; only padding and
        // spacing are reapplied.
        if (!::containerSizeProvider.isInitialized) {
            containerSizeProvider = ContainerRef(recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        val layout = theme.widgetLayout
        // Theme margins become list padding, and with clipToPadding off, items scroll through the
        // padded edge instead of being cut at it.
        recyclerView.setPadding(layout.margins.start, layout.margins.top, layout.margins.end, layout.margins.bottom)
        recyclerView.clipToPadding = false
        dropTransientOrPersistent(recyclerView, HorizontalSpacingDecoration(layout))
    }

    /** Once the items have a size, visible events follow the row's visibility. */
    internal fun onThumbnailSizeChanged() {
        // The null check keeps to one layout listener however often the item sizes change.
        if (visibilityChangedObserver == null) {
            visibilityChangedObserver = binding.blazeWidgetsRowListRV.addGlobalLayoutListener(rowListAttachCallback(this))
        }
    }

    override fun onDataLoadStarted() {
        // The skeleton adapter is set before submitting, so the placeholders replace any stories
        // already shown.
        binding.blazeWidgetsRowListRV.adapter = skeletonAdapter
        // The placeholder count is the theme's maximum item count capped at SKELETON_ITEMS: the
        // default Int.MAX_VALUE gives 4, and a maximum of 2 gives 2. Each placeholder is the
        // widget layout itself.
        skeletonAdapter.submitList(List(theme.widgetLayout.maxDisplayItemsCount.coerceAtMost(SKELETON_ITEMS)) { theme.widgetLayout })
        showShimmer()
    }

    override fun onDataLoaded(loadedItems: ArrayList<StoryModel>) {
        // The shimmer stops before the real adapter goes in, so the band is not drawn over the
        // loaded stories.
        hideShimmer()
        binding.blazeWidgetsRowListRV.adapter = widgetAdapter
        widgetAdapter.submitList(loadedItems)
    }

    override fun onDataLoadFailed(error: BlazeResult.Error) {
        hideShimmer()
        binding.blazeWidgetsRowListRV.adapter = widgetAdapter
        // A failure shows the story adapter with no items instead of leaving the placeholders up.
        widgetAdapter.submitList(emptyList())
    }

    private companion object {
        /** Placeholders shown in a row while it loads. */
        const val SKELETON_ITEMS = 4
    }
}
