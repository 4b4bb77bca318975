package com.ixsafen.blazesdk.features.stories.widgets.base

import android.content.Context
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.compose.WidgetStoriesComposeContract
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView
import app.parcel.convertLayoutDpToPx
import app.blaze.widgets.CtaBroadcastReceiver
import app.blaze.widgets.PlayerDismissedReceiver
import app.blaze.widgets.ShimmerAttachListener
import app.blaze.widgets.WidgetAttachListener
import app.blaze.widgets.WidgetDataSourceAttachListener
import app.blaze.widgets.WidgetIndexAttachListener
import app.stories2.refreshStories0
import app.stories2.StoryStateObserver
import app.widget2.IdleState
import app.stories2.StoryWidgetViewModel
import app.view.util.convertDimensionsToPx
import app.view.util.deepClone
import app.stories2.WidgetLifecycleObserver

/**
 * The `BlazeBaseStoryWidget` class provides the foundational structure
 * for creating story-based widgets within the Blaze SDK.
 *
 * This class extends [ShimmeringView] and implements the [WidgetStoriesComposeContract] interface.
 *
 * It includes properties for themes, thumbnails, ads configuration and widget size,
 * while offering methods to control data loading and content updates.
 */
@StabilityInferred(parameters = 0)
@Suppress("TooManyFunctions")
abstract class BlazeBaseStoryWidget @Keep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ShimmeringView(context, attrs, defStyleAttr, defStyleRes), WidgetStoriesComposeContract {

    /**
     * ViewModel instance that manages and stores UI-related data in a lifecycle-conscious way.
     * This variable is initialized later and represents the specific ViewModel for stories.
     */
    internal lateinit var viewModel: StoryWidgetViewModel

    /** The view model, or null before setupWidget has obtained it. */
    internal val viewModelOrNull: StoryWidgetViewModel? get() = if (::viewModel.isInitialized) viewModel else null

    /**
     * An optional observer registered on the widget's lifecycle owner.
     */
    internal var lifecycleObserver: WidgetLifecycleObserver? = null

    /**
     * Global layout listener for observing changes in the widget's visibility layout.
     * It is removed when the widget is detached from the window.
     */
    var visibilityChangedObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The size of the thumbnail images used in the stories.
     * Defaults to an empty string.
     */
    var thumbnailSize: String = ""

    /**
     * The aspect ratio of the thumbnail images used in the stories.
     * Defaults to an empty string.
     */
    var thumbnailAspectRatio: String = ""

    /**
     * The size of the widget in which the stories are displayed.
     * Defaults to an empty string.
     */
    var widgetSize: String = ""

    /**
     * The type of stories ads configuration.
     * Defaults to [BlazeStoriesAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG].
     * @see BlazeStoriesAdsConfigType
     */
    var storiesAdsConfigType: BlazeStoriesAdsConfigType =
        BlazeStoriesAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG

    /**
     * Observer of the StoryWidgetViewModel's state; removed when the widget is detached.
     */
    internal val dataObserver = StoryStateObserver(this)

    /**
     * Receiver for player dismissal broadcasts.
     */
    private val playerDismissedReceiver = PlayerDismissedReceiver(this, 1)

    /**
     * Receiver for CTA (Call To Action) trigger broadcasts.
     */
    private val triggerCtaReceiver = CtaBroadcastReceiver(this, 1)

    /**
     * The Theme in which the stories are displayed, as held by the view model.
     * Throws if accessed before the view model's theme is set.
     */
    val theme: BlazeStoryTheme get() = viewModel.theme

    /**
     * The type of the thumbnail displayed in the stories, as held by the view model.
     * Throws if accessed before the view model's thumbnail type is set.
     * @see ThumbnailType
     */
    val thumbnailType: ThumbnailType get() = viewModel.thumbnailType

    /**
     * Prepares the provided theme by converting layout to pixel values and ensuring default configurations.
     *
     * @param theme The story theme to prepare.
     * @return A fully prepared theme instance.
     */
    fun prepareTheme(theme: BlazeStoryTheme): BlazeStoryTheme {
        // convertLayoutDpToPx and convertThemeToPx change their argument in place. Working on a
        // deep clone keeps the caller's theme in dp, so the same theme can be passed again without
        // being scaled twice.
        val newTheme = theme.deepClone() as BlazeStoryTheme
        newTheme.widgetLayout.convertLayoutDpToPx(context)
        // Only a player theme carried by the given theme is converted. The global fallback is used
        // as it is.
        val playerTheme: StoryPlayerTheme =
            newTheme.playerTheme?.apply {
                convertDimensionsToPx(context)
            } ?: BlazeSDK.globalStoryAppearanceTheme
        newTheme.playerTheme = playerTheme
        // A single displayed item forces one column. For example, maxDisplayItemsCount 1 with
        // columns 3 ends with columns 1.
        if (newTheme.widgetLayout.maxDisplayItemsCount == 1) {
            newTheme.widgetLayout.columns = 1
        }
        return newTheme
    }

    /**
     * Deletes all data held by this widget's view model.
     * If the widget is not attached to a window yet, the operation is deferred until it is attached.
     */
    @Keep
    fun deleteAllData() {
        // viewModel is only touched once the view is attached. Before that, the delete is deferred
        // to an attach listener.
        if (ViewCompat.isAttachedToWindow(this)) {
            val storyViewModel = viewModel
            try {
                // Launch failures are reported rather than propagated to the caller.
                storyViewModel.launch { storyViewModel.refreshStories0() }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        } else {
            addOnAttachStateChangeListener(ShimmerAttachListener(this, this, 1))
        }
    }

    /**
     * Handler for data load start evert.
     */
    abstract fun onDataLoadStarted()

    /**
     * Handler for data load success event.
     * @param loadedItems: Loaded items.
     */
    abstract fun onDataLoaded(loadedItems: ArrayList<StoryModel>)

    /**
     * Handler for data load failed event.
     * @param error: Error during the data load.
     */
    abstract fun onDataLoadFailed(error: BlazeResult.Error)

    /**
     * Configures the widget with the given parameters, setting up the view model and all necessary properties.
     * Errors are reported to the global throwable catcher and rethrown.
     *
     * @param blazeStoryTheme The theme for the stories.
     * @param dataSource The current data source for the widget.
     * @param orderType The order type to arrange stories.
     * @param cachingLevel The caching level for storing stories.
     * @param widgetId The id of the widget, also used as the view model key.
     * @param maxItemsToFetch Optional max items to fetch.
     * @param onWidgetDataLoadStarted Callback invoked when the widget's data starts loading.
     * @param onWidgetPlayerDismissed Callback invoked when the widget's player is dismissed.
     * @param onWidgetDataLoadCompleted Callback invoked when the widget's data load is completed.
     * @param onItemClicked Callback invoked when the item is clicked.
     * @param onTriggerCTA Callback invoked upon the Call to action trigger.
     */
    @Suppress("LongParameterList")
    fun setupWidget(
        blazeStoryTheme: BlazeStoryTheme,
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        cachingLevel: CachingLevel,
        widgetId: String,
        maxItemsToFetch: Int?,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onItemClicked: (StoryModel) -> Unit,
        onTriggerCTA: (String, String, String) -> Boolean,
    ) {
        try {
            // Initialize the viewModel directly
            if (!::viewModel.isInitialized) {
                val owner = findViewTreeViewModelStoreOwner()
                if (owner != null) {
                    viewModel =
                        ViewModelProvider(
                            owner,
                        )[widgetId, StoryWidgetViewModel::class.java]
                    // widgetId is only assigned when the view model is first obtained here.
                    viewModel.widgetId = widgetId
                }
            }
            viewModel.configure(
                theme = prepareTheme(blazeStoryTheme),
                dataSource = dataSource,
                orderType = orderType,
                cachingLevel = cachingLevel,
                maxItemsToFetch = maxItemsToFetch,
                onWidgetDataLoadStarted = onWidgetDataLoadStarted,
                onWidgetDataLoadCompleted = onWidgetDataLoadCompleted,
                onWidgetPlayerDismissed = onWidgetPlayerDismissed,
                onItemClicked = onItemClicked,
                onTriggerCTA = onTriggerCTA,
            )
            // A widget that has not loaded yet starts its first load.
            if (viewModel.mediatorState.value is IdleState) {
                viewModel.load(isSilent = false)
            }

            try {
                // The previous observer is removed before a new one is added, so repeated setup or
                // attach leaves exactly one registered. Without a lifecycle owner nothing is
                // registered here; onAttachedToWindow tries again.
                findViewTreeLifecycleOwner()?.let {
                    lifecycleObserver?.let { observer ->
                        it.lifecycle.removeObserver(
                            observer,
                        )
                    }
                    lifecycleObserver = WidgetLifecycleObserver(this).also { observer ->
                        it.lifecycle.addObserver(observer)
                    }
                }
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            // The error is rethrown after reporting so the caller sees that setup failed.
            throw e
        }
    }

    /**
     * Called when the view is attached to a window.
     * This method registers the CTA (Call To Action) and player dismissal receivers,
     * and adds a lifecycle observer to the widget once its view model exists.
     */
    final override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            // Receivers are registered on every attach and unregistered on every detach. These two
            // places must stay paired.
            LocalBroadcastManager.getInstance(context).registerReceiver(
                triggerCtaReceiver,
                IntentFilter("on_trigger_cta_key_broadcast_receiver"),
            )

            LocalBroadcastManager.getInstance(context).registerReceiver(
                playerDismissedReceiver,
                IntentFilter("on_widget_player_dismissed_key_broadcast_receiver"),
            )

            // If setupWidget has not run yet, the observer is registered there instead. This block
            // covers a widget that is detached and attached again after setup.
            if (::viewModel.isInitialized) {
                try {
                    findViewTreeLifecycleOwner()?.let {
                        lifecycleObserver?.let { observer ->
                            it.lifecycle.removeObserver(
                                observer,
                            )
                        }
                        lifecycleObserver = WidgetLifecycleObserver(this).also { observer ->
                            it.lifecycle.addObserver(observer)
                        }
                    }
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            }
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    /**
     * Called when the view is detached from a window.
     * This method unregisters receivers and removes the visibility change observer,
     * ensuring that no references are retained to avoid memory leaks.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(triggerCtaReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(playerDismissedReceiver)

        // Cleanup visibility change listener
        visibilityChangedObserver?.let {
            // Clearing the field means a later detach does not try to remove the same listener
            // again.
            viewTreeObserver.removeOnGlobalLayoutListener(it)
            visibilityChangedObserver = null
        }

        // The lifecycle observer is unbound here and rebound on the next attach.
        lifecycleObserver?.let { observer ->
            findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(observer)
            lifecycleObserver = null
        }

        // Cleanup viewModel observer
        if (::viewModel.isInitialized) {
            // The guard prevents a lateinit access on a widget that was never set up.
            viewModel.mediatorState.removeObserver(dataObserver)
        }
    }

    /**
     * Reloads the widget data.
     * If the widget is already attached to the window, data is reloaded immediately.
     * If not, data reload is deferred until the widget is attached.
     *
     * @param forceLoad Whether the reload is forced.
     */
    @Keep
    override fun reloadData(forceLoad: Boolean) {
        // Reading viewModel here requires setupWidget to have initialized it; otherwise the
        // lateinit access throws.
        if (ViewCompat.isAttachedToWindow(this)) {
            viewModel.load(forceLoad)
        } else {
            // Each call made while detached registers its own listener, carrying that call's
            // forceLoad.
            addOnAttachStateChangeListener(
                WidgetAttachListener(
                    this,
                    this,
                    forceLoad,
                    1,
                ),
            )
        }
    }

    /**
     * Sets the maximum number of items to fetch for the widget.
     * The value takes effect immediately if the widget is attached to the window.
     * If the widget is not yet attached, the value will be set after attachment.
     *
     * @param maxItems The maximum number of items to fetch.
     */
    @Keep
    fun setMaxItemsToFetch(maxItems: Int) {
        // As in reloadData, an attached widget must already have its view model. A detached widget
        // gets the value through an attach listener.
        if (ViewCompat.isAttachedToWindow(this)) {
            viewModel.maxItemsToFetch = maxItems
        } else {
            addOnAttachStateChangeListener(
                WidgetIndexAttachListener(
                    this,
                    this,
                    maxItems,
                    1,
                ),
            )
        }
    }

    /**
     * Updates the type of stories ads configuration.
     *
     * @param storiesAdsConfigType The type of stories ads configuration to be used.
     */
    @Keep
    override fun updateAdsConfigType(storiesAdsConfigType: BlazeStoriesAdsConfigType) {
        // Only this view's field changes. Nothing is reloaded or forwarded to the view model here.
        this.storiesAdsConfigType = storiesAdsConfigType
    }

    /**
     * Updates the data source for the story widget.
     * The update is applied immediately if the widget is attached to the window.
     * If not, the update will be applied once the widget is attached.
     *
     * @param dataSourceType The new data source type to load stories from.
     */
    @Keep
    override fun updateDataSource(dataSourceType: BlazeDataSourceType) {
        // Same rule as reloadData: the data source is applied at once when attached, or deferred
        // to an attach listener otherwise.
        if (ViewCompat.isAttachedToWindow(this)) {
            viewModel.setDataSource(dataSourceType)
        } else {
            addOnAttachStateChangeListener(
                WidgetDataSourceAttachListener(
                    this,
                    this,
                    dataSourceType,
                    1,
                ),
            )
        }
    }
}
