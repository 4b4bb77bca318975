package com.ixsafen.blazesdk.features.moments.widgets.base

import android.content.Context
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.ThumbnailType
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.compose.WidgetMomentsComposeContract
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView
import app.blaze.widgets.CtaBroadcastReceiver
import app.blaze.widgets.MomentsStateObserver
import app.blaze.widgets.MomentsWidgetViewModel
import app.blaze.widgets.PlayerDismissedReceiver
import app.blaze.widgets.ShimmerAttachListener
import app.blaze.widgets.WidgetAttachListener
import app.blaze.widgets.WidgetDataSourceAttachListener
import app.blaze.widgets.WidgetIndexAttachListener
import app.parcel.convertLayoutDpToPx
import app.view.util.convertDimensionsToPx
import app.moments2.MomentsWidgetObserver
import app.widget2.IdleState
import app.view.util.deepClone

/**
 * Abstract base class for all Blaze Moments Widgets.
 *
 * This class provides the foundational functionality and setup required for displaying Moments widgets,
 * including attribute initialization, view model integration, event handling, and lifecycle management.
 * It serves as a common superclass for specific Moment widget types.
 *
 * **Usage Note**: This class is not intended to be instantiated directly. Extend this class to create
 * specific types of moments widgets.
 *
 * @param context The context in which the widget is being used.
 * @param attrs Optional attribute set from XML for configuring widget properties.
 * @param defStyleAttr Optional default style attribute resource for custom styling.
 * @param defStyleRes Optional default style resource if no default style is applied.
 */
public abstract class BlazeBaseMomentsWidget @Keep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ShimmeringView(context, attrs, defStyleAttr, defStyleRes), WidgetMomentsComposeContract {

    /**
     * ViewModel that manages the widget's data and interactions. It is initialized when the widget's data is first loaded.
     */
    internal lateinit var viewModel: MomentsWidgetViewModel

    /** The view model, or null before loadMoments has obtained it. */
    internal val viewModelOrNull: MomentsWidgetViewModel? get() = if (::viewModel.isInitialized) viewModel else null

    /**
     * Observer for lifecycle events to manage widget behavior during lifecycle transitions.
     */
    internal var lifecycleObserver: MomentsWidgetObserver? = null

    /**
     * Listener to observe visibility changes of the widget on the window to handle layout adjustments.
     */
    public var visibilityChangedObserver: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Property that defines the size of the image thumbnail
     */
    public var thumbnailSize: String = ""

    /**
     * Property that defines the aspect ratio of the image thumbnail
     */
    public var thumbnailAspectRatio: String = ""

    /**
     * Property that defines the size of the widget
     */
    public var widgetSize: String = ""

    /**
     * The type of the Moment thumbnails shown inside the widget
     */
    public val thumbnailType: ThumbnailType
        get() = viewModel.thumbnailType

    /**
     * The current theme of the widget
     */
    public val theme: BlazeMomentTheme
        get() = viewModel.theme

    /**
     * property that define the type of the ads configuration.
     * By default, the ads configuration is the first available ads configuration
     */
    public var momentsAdsConfigType: BlazeMomentsAdsConfigType = BlazeMomentsAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG

    /**
     * Observes state changes of the widget.
     */
    internal val loadStateObserver: MomentsStateObserver = MomentsStateObserver(this)

    /**
     * Listens for player dismissal events within the widget.
     */
    private val playerDismissedReceiver: PlayerDismissedReceiver = PlayerDismissedReceiver(this, 0)

    /**
     * Listens for Call-To-Action (CTA) broadcast events within the widget.
     */
    private val triggerCtaReceiver: CtaBroadcastReceiver = CtaBroadcastReceiver(this, 0)

    /**
     * Called when the widget loading starts.
     */
    public abstract fun onLoadingStarted()

    /**
     * Called to handle when Moments are loaded.
     *
     * @param moments List of loaded moments items.
     */
    public abstract fun onItemsLoaded(moments: ArrayList<MomentsModel>)

    /**
     * Called when there is an error loading widget data.
     */
    public abstract fun onLoadError(loadMomentsError: BlazeResult.Error)

    /**
     * Sets up the widget data by initializing the view model and configuring the widget properties.
     */
    internal fun loadMoments(
        blazeMomentTheme: BlazeMomentTheme,
        dataSource: BlazeDataSourceType,
        orderBy: OrderType?,
        cachingLevel: CachingLevel,
        widgetId: String,
        maxItemsToFetch: Int?,
        isAutoPlay: Boolean,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onItemClicked: (MomentsModel) -> Unit,
        onTriggerCTA: (String, String, String) -> Boolean,
    ) {
        try {
            // The view model is fetched only once per widget. Later calls reuse it and only rerun
            // setup with the new arguments.
            if (!::viewModel.isInitialized) {
                // With no ViewModelStoreOwner in the view tree, viewModel stays uninitialized, so
                // the setup call below throws and reaches the outer catch.
                findViewTreeViewModelStoreOwner()?.let { viewModelStoreOwner ->
                    viewModel = ViewModelProvider(viewModelStoreOwner).get(
                        widgetId,
                        MomentsWidgetViewModel::class.java,
                    )
                    viewModel.widgetId = widgetId
                }
            }
            viewModel.setup(
                prepareTheme(blazeMomentTheme),
                dataSource,
                orderBy,
                cachingLevel,
                maxItemsToFetch,
                isAutoPlay,
                onWidgetDataLoadStarted,
                onWidgetDataLoadCompleted,
                onWidgetPlayerDismissed,
                onItemClicked,
                onTriggerCTA,
            )
            // A widget that has not loaded yet starts its first load.
            if (viewModel.mediatorState.value is IdleState) {
                viewModel.load(isSilent = false)
            }
            // Replace any previously bound lifecycle observer
            try {
                // Removing the previous observer first keeps a single MomentsWidgetObserver per
                // widget when loadMoments runs more than once. Without a lifecycle owner, nothing
                // is removed or added.
                findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                    lifecycleObserver?.let { observer ->
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                    val observer = MomentsWidgetObserver(this)
                    lifecycleOwner.lifecycle.addObserver(observer)
                    lifecycleObserver = observer
                }
            } catch (t: Throwable) {
                // A failure while binding the observer is reported but does not stop loading.
                BlazeSDK.globalThrowableCatcher.invoke(t, null)
            }
        } catch (t: Throwable) {
            // Unlike the inner block, errors here are reported and then rethrown to the caller.
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
            throw t
        }
    }

    /**
     * Prepares the theme for the widget by applying the appropriate scaling and dimensions.
     *
     * @param blazeTheme The theme provided for the widget.
     * @return The updated theme.
     */
    private fun prepareTheme(blazeTheme: BlazeMomentTheme): BlazeMomentTheme {
        // Pixel conversion and scaling below act on the value returned by deepClone, not on
        // blazeTheme itself.
        val theme = blazeTheme.deepClone()
        // convert widget layout to px
        theme.widgetLayout.convertLayoutDpToPx(context)
        // prepare player theme
        val playerTheme =
            theme.playerTheme?.apply { convertDimensionsToPx(context) } ?: BlazeSDK.globalMomentsAppearanceTheme
        theme.playerTheme = playerTheme
        // A layout that shows a single item is forced to one column. For example,
        // maxDisplayItemsCount 1 with columns 3 ends with columns 1.
        if (theme.widgetLayout.maxDisplayItemsCount == 1) {
            theme.widgetLayout.columns = 1
        }
        return theme
    }

    /**
     * Called when the widget is attached to the window.
     *
     * Registers broadcast receivers for player dismissal and CTA events, and binds a lifecycle observer
     * to handle lifecycle events.
     */
    final override fun onAttachedToWindow() {
        // Any failure during attach is reported rather than passed on to the view hierarchy.
        try {
            super.onAttachedToWindow()
            // Both receivers are registered on every attach and unregistered in
            // onDetachedFromWindow, so they only receive broadcasts while the widget is on a
            // window.
            LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(
                    triggerCtaReceiver,
                    IntentFilter("on_trigger_cta_key_broadcast_receiver"),
                )
            LocalBroadcastManager
                .getInstance(context)
                .registerReceiver(
                    playerDismissedReceiver,
                    IntentFilter("on_widget_player_dismissed_key_broadcast_receiver"),
                )
            // On a reattach, the lifecycle observer is rebound only if loadMoments already created
            // the view model. Before that, loadMoments binds it itself.
            if (::viewModel.isInitialized) {
                // Replace any previously bound lifecycle observer
                try {
                    findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                        lifecycleObserver?.let { observer ->
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                        val observer = MomentsWidgetObserver(this)
                        lifecycleOwner.lifecycle.addObserver(observer)
                        lifecycleObserver = observer
                    }
                } catch (t: Throwable) {
                    BlazeSDK.globalThrowableCatcher.invoke(t, null)
                }
            }
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    /**
     * Called when the widget is detached from the window.
     *
     * Unregisters broadcast receivers and removes observers for state and visibility changes.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(triggerCtaReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(playerDismissedReceiver)
        // The layout listener is removed and cleared, so a later attach starts without one.
        visibilityChangedObserver?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(visibilityChangedObserver)
            visibilityChangedObserver = null
        }
        // The lifecycle observer is unbound here and rebound on the next attach.
        lifecycleObserver?.let { observer ->
            findViewTreeLifecycleOwner()?.lifecycle?.removeObserver(observer)
            lifecycleObserver = null
        }
        // The guard keeps detach from touching an uninitialized viewModel. loadStateObserver
        // is detached here.
        if (::viewModel.isInitialized) {
            viewModel.mediatorState.removeObserver(loadStateObserver)
        }
    }

    /**
     * Reloads the data for the widget.
     *
     * @param overrideWidgetCache If `true`, ignores any cached data and fetches fresh data.
     */
    @Keep
    public override fun reloadData(overrideWidgetCache: Boolean) {
        // While detached, the reload is deferred through an attach-state listener that carries
        // overrideWidgetCache. viewModel is used directly only while attached.
        if (ViewCompat.isAttachedToWindow(this)) {
            viewModel.load(overrideWidgetCache)
        } else {
            addOnAttachStateChangeListener(
                WidgetAttachListener(
                    this,
                    this,
                    overrideWidgetCache,
                    0,
                ),
            )
        }
    }

    /**
     * Sets the maximum number of items to fetch for the widget.
     *
     * @param count The maximum number of items to fetch.
     */
    @Keep
    public fun setMaxItemsToFetch(count: Int) {
        // Same deferral pattern: while detached, count is held by the listener until attach.
        if (ViewCompat.isAttachedToWindow(this)) {
            viewModel.maxItemsToFetch = count
        } else {
            addOnAttachStateChangeListener(
                WidgetIndexAttachListener(
                    this,
                    this,
                    count,
                    0,
                ),
            )
        }
    }

    /**
     * Updates the ads configuration type.
     *
     * @param momentsAdsConfigType The new ads configuration type.
     */
    @Keep
    override fun updateAdsConfigType(momentsAdsConfigType: BlazeMomentsAdsConfigType) {
        // Only stored on the widget. Nothing here passes it to viewModel.
        this.momentsAdsConfigType = momentsAdsConfigType
    }

    /**
     * Updates the data source type of the widget.
     *
     * @param dataSourceType The new data source type.
     */
    @Keep
    override fun updateDataSource(dataSourceType: BlazeDataSourceType) {
        if (ViewCompat.isAttachedToWindow(this)) {
            viewModel.setDataSource(dataSourceType)
        } else {
            addOnAttachStateChangeListener(
                WidgetDataSourceAttachListener(
                    this,
                    this,
                    dataSourceType,
                    0,
                ),
            )
        }
    }

    /**
     * Deletes all data held by the widget's view model.
     */
    @Keep
    public fun deleteAllData() {
        if (ViewCompat.isAttachedToWindow(this)) {
            try {
                // deleteAll runs inside a coroutine launched through the view model. Errors raised
                // while launching are reported, not thrown.
                viewModel.launch {
                    viewModel.deleteAll()
                }
            } catch (t: Throwable) {
                BlazeSDK.globalThrowableCatcher.invoke(t, null)
            }
        } else {
            // While detached, a ShimmerAttachListener is registered instead. Unlike the other
            // deferrals, it is given no value from this call.
            addOnAttachStateChangeListener(
                ShimmerAttachListener(
                    this,
                    this,
                    0,
                )
            )
        }
    }
}
