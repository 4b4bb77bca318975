/*
 * Shows a stories widget as a grid whose columns, margins and spacing come from
 * theme.widgetLayout. initWidget calls setupWidget at once when attached, or otherwise hands the
 * same arguments to a StoryWidgetAttachListener. prepareAdapter configures the RecyclerView and
 * creates containerSizeProvider. onDataLoadStarted shows up to two rows of placeholders with a
 * shimmer. onDataLoaded and onDataLoadFailed switch to the story adapter. onThumbnailSizeChanged
 * registers at most one global layout listener.
 */
package com.ixsafen.blazesdk.features.stories.widgets.grid

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.stories.grid.GridAttachLambda
import app.stories.grid.GridLazyInitializer
import app.stories.grid.GridViewModelProvider
import app.stories.grid.StoryGridAdapter
import app.stories.grid.StoryWidgetAttachListener
import app.view.util.addGlobalLayoutListener
import app.view.util.dropTransientOrPersistent
import app.widget.skeleton.GridAdapter
import app.widget2.ContainerRef
import app.widget2.GridSpacingDecoration
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.databinding.StoriesGridBinding
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import moments.row.ListViewFactory

/**
 * Stories widget showing its stories in a grid of the theme's columns.
 */
@Keep
class StoriesWidgetsGridList @Keep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : BlazeBaseStoryWidget(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Built once on first access; the cast throws ClassCastException if ListViewFactory returns
     * another binding type.
     */
    internal val binding: StoriesGridBinding by lazy { ListViewFactory(context, this, 1).invoke() as StoriesGridBinding }

    /** The grid's list, whose size the items are measured against; set by [prepareAdapter]. */
    internal lateinit var containerSizeProvider: ContainerRef

    /**
     * Built on first access through the GridViewModelProvider delegate.
     */
    private val skeletonAdapter: GridAdapter by lazy(GridViewModelProvider(this))

    /**
     * Created once; the cast throws if GridLazyInitializer returns any other adapter type.
     */
    private val widgetAdapter: StoryGridAdapter by lazy { GridLazyInitializer(context, this).invoke() as StoryGridAdapter }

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
        // Both branches pass the same arguments in the same order, so a new parameter goes into
        // both.
        if (ViewCompat.isAttachedToWindow(this)) {
            setupWidget(
                blazeStoryTheme, dataSourceType, orderType, cachingLevel, widgetCustomId, maxItemsFromAPI,
                onWidgetDataLoadStarted, onWidgetPlayerDismissed, onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA,
            )
        } else {
            addOnAttachStateChangeListener(
                StoryWidgetAttachListener(
                    this, this, blazeStoryTheme, dataSourceType, orderType, cachingLevel, widgetCustomId, maxItemsFromAPI,
                    onWidgetDataLoadStarted, onWidgetPlayerDismissed, onWidgetDataLoadCompleted, onItemClicked, onTriggerCTA,
                ),
            )
        }
    }

    /** Lays the grid's list out in the theme's columns and spacing; repeated calls only update it. */
    internal fun prepareAdapter() {
        val recyclerView = binding.blazeWidgetsGridListRV
        val layout = theme.widgetLayout
        // Only the first call creates the ContainerRef; later calls reuse it.
        if (!::containerSizeProvider.isInitialized) {
            containerSizeProvider = ContainerRef(recyclerView)
        }
        // Columns are clamped to at least 1 because GridLayoutManager rejects a smaller span
        // count, so 0 columns becomes one.
        recyclerView.layoutManager = GridLayoutManager(context, layout.columns.coerceAtLeast(1))
        recyclerView.setPadding(layout.margins.start, layout.margins.top, layout.margins.end, layout.margins.bottom)
        // Clipping off lets items scroll into the padding.
        recyclerView.clipToPadding = false
        // A new GridSpacingDecoration is built from the current layout on every call.
        dropTransientOrPersistent(recyclerView, GridSpacingDecoration(layout))
    }

    /** Once the items have a size, visible events follow the grid's visibility. */
    internal fun onThumbnailSizeChanged() {
        if (visibilityChangedObserver == null) {
            // The null check stops repeated size changes from adding another layout listener.
            visibilityChangedObserver = binding.blazeWidgetsGridListRV.addGlobalLayoutListener(GridAttachLambda(this))
        }
    }

    override fun onDataLoadStarted() {
        binding.blazeWidgetsGridListRV.adapter = skeletonAdapter
        val layout = theme.widgetLayout
        // The placeholder count is the smaller of maxDisplayItemsCount and two rows. For example,
        // 4 columns with 5 items gives 5, and with 12 items gives 8.
        skeletonAdapter.submitList(List(layout.maxDisplayItemsCount.coerceAtMost(2 * layout.columns)) { layout })
        showShimmer()
    }

    override fun onDataLoaded(loadedItems: ArrayList<StoryModel>) {
        hideShimmer()
        // The story adapter replaces the skeleton before the stories are submitted.
        binding.blazeWidgetsGridListRV.adapter = widgetAdapter
        widgetAdapter.submitList(loadedItems)
    }

    override fun onDataLoadFailed(error: BlazeResult.Error) {
        hideShimmer()
        binding.blazeWidgetsGridListRV.adapter = widgetAdapter
        // On failure an empty list is shown in the story adapter rather than leaving the
        // placeholders.
        widgetAdapter.submitList(emptyList())
    }
}
