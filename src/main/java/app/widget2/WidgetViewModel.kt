package app.widget2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEventTracker
import app.blaze.CoroutineUtils
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import app.network.error.internalError
import app.network.error.ErrorDomain
import app.network.error.ErrorReason
import app.ui2.ObserverAdapter
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.labels.validate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.jvm.internal.Ref

internal abstract class WidgetViewModel : CoroutineUtils() {

    lateinit var widgetId: String

    /**
     * Must stay declared above the init block: initializers run in order, so moving it below would
     * leave it null there. Starts as Loggable, never empty.
     */
    val state = MutableLiveData<WidgetState>(IdleState())

    val mediatorState: MediatorLiveData<WidgetState>

    init {
        // Mirrors state, skipping values whose contents are the same as the current one
        val areContentsTheSame = StateComparator.instance
        val data = MediatorLiveData<WidgetState>()
        val firstTime = Ref.BooleanRef()
        firstTime.element = true
        // The constructor value makes this true here, so the mirror starts with Loggable and
        // firstTime ends up false.
        if (state.isInitialized) {
            data.value = state.value
            firstTime.element = false
        }
        data.addSource(state, ObserverAdapter { value ->
            val newState = value as WidgetState
            // The flag lets the first value through unconditionally. After that, a value is
            // passed on only when the comparator does not report it as unchanged.
            if (firstTime.element || !areContentsTheSame(data.value!!, newState)) {
                firstTime.element = false
                data.value = newState
            }
        })
        mediatorState = data
    }

    abstract fun onConfigured()

    /** Tracks a widget analytics event off the main thread. */
    fun trackEvent(event: AnalyticsEvent) {
        launch { AnalyticsEventTracker.trackEvent(event) }
    }

    abstract fun fetchData()

    var delegate : WidgetCallbacks? = null
    lateinit var cachingLevel : CachingLevel
    var maxItemsToFetch : Int? = null

    /**
     * Tells the delegate on the main thread that a load finished with itemsCount items; a null
     * error means success. A throwing callback is reported and turns the state into an error.
     */
    suspend fun reportError(
        itemsCount: Int,
        error: BlazeResult.Error?
    ) = withContext(Dispatchers.Main) {
        try {
            delegate?.onWidgetDataLoadCompleted?.invoke(widgetId, itemsCount, error ?: BlazeResult.Success(Unit))
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
            state.postValue(ErrorState(BlazeResult.Error(message = "Exception while calling `onWidgetDataLoadCompleted` delegate method.")))
        }
    }

    /**
     * Tells the delegate that a load started. A throwing callback is reported and turns the state
     * into an error.
     */
    fun notifyDataLoadStarted() {
        try {
            delegate?.onWidgetDataLoadStarted?.invoke(widgetId)
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
            state.postValue(ErrorState(BlazeResult.Error(message = "Exception while calling `onWidgetDataLoadStarted` delegate method.")))
        }
    }

    /**
     * A failed validation is reported and swallowed, leaving dataSource and the current state
     * unchanged.
     */
    @JvmName("changeDataSource")
    fun setDataSource(dataSourceType: BlazeDataSourceType) {
        try {
            dataSourceType.validate()
            this.dataSource = dataSourceType
            // Posts Loading, then fetches.
            load(isSilent = false)
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
        }
    }

    fun configure(
        dataSource: BlazeDataSourceType,
        orderType: OrderType?,
        cachingLevel: CachingLevel,
        maxItemsToFetch: Int?,
        onWidgetDataLoadStarted: (widgetId: String) -> Unit,
        onWidgetDataLoadCompleted: (widgetId: String, itemsCount: Int?, result: BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (widgetId: String) -> Unit,
        onTriggerCTA: (widgetId: String, ctaType: String, url: String) -> Boolean,
    ) {
        // Unlike setDataSource, an invalid source here is reported and then rethrown as a widget
        // initialization error. Nothing has been assigned yet at that point.
        try {
            dataSource.validate()
        } catch (e: Throwable) {
            BlazeSDK.globalThrowableCatcher(e, null)
            throw RuntimeException(
                ErrorDomain.WIDGET.internalError(ErrorReason.SDK_INITIALIZATION_ERROR).toString()
            )
        }

        this.dataSource = dataSource
        this.orderType = orderType
        this.cachingLevel = cachingLevel
        this.maxItemsToFetch = maxItemsToFetch
        this.delegate = WidgetCallbacks(
            onWidgetDataLoadStarted = onWidgetDataLoadStarted,
            onWidgetDataLoadCompleted = onWidgetDataLoadCompleted,
            onWidgetPlayerDismissed = onWidgetPlayerDismissed,
            onTriggerCTA = onTriggerCTA
        )

        // Runs last so subclasses see dataSource, cachingLevel and delegate set. Reading a
        // lateinit field before then throws UninitializedPropertyAccessException.
        onConfigured()
    }

    fun load(isSilent: Boolean) {
        // postValue is safe from any thread. fetchData runs whatever the flag is.
        if (!isSilent) {
            state.postValue(LoadingState())
        }

        fetchData()
    }

    lateinit var dataSource: BlazeDataSourceType
    var orderType: OrderType? = null

    /**
     * Null unless the raw state, not mediatorState, is LoadedState. That includes Loading and
     * error.
     */
    val items: List<BlazeHandle>? get() = (state.value as? LoadedState)?.items

    /**
     * Given a map of widget id to expiry date, reloads this widget silently once its date has
     * passed. A widget with no entry is left alone.
     */
    fun reloadIfExpired(expiryTimes: Map<String, Date?>) {
        val date = expiryTimes[widgetId]
        // Strictly before now: a date equal to the current instant does not trigger a reload.
        if (date != null && date.before(Date())) {
            load(true)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Drops the host's lambdas so they are not held after the view model is cleared.
        delegate = null
    }
}
