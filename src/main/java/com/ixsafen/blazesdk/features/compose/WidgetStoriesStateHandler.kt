/*
 * Holds the configuration and callbacks for one stories widget in Compose, and passes reload and
 * update commands on to a native view once one is attached. The three secondary constructors all
 * call the primary one with fewer arguments, so the omitted values fall back to its defaults.
 * widgetNativeView starts as null, and each command does nothing to the view until that field is
 * set. Only updateDataSource also keeps the new value on the handler itself.
 */
package com.ixsafen.blazesdk.features.compose

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.theme.BlazeStoryTheme
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * The primary constructor keeps every setting and callback as internal properties. dataSourceType
 * is the only one declared var, so updateDataSource can replace it later. Leaving out orderType
 * gives null, cachingLevel gives CachingLevel.DEFAULT, and maxItemsFromAPI gives null.
 */
@Keep
public class WidgetStoriesStateHandler @Keep constructor(
    internal val widgetId: String,
    internal val blazeStoryTheme: BlazeStoryTheme,
    internal var dataSourceType: BlazeDataSourceType,
    internal val orderType: OrderType? = null,
    internal val cachingLevel: CachingLevel = CachingLevel.DEFAULT,
    internal val maxItemsFromAPI: Int? = null,
    internal val onItemClicked: (story: StoryModel) -> Unit,
    internal val onWidgetDataLoadStarted: (String) -> Unit,
    internal val onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
    internal val onWidgetPlayerDismissed: (String) -> Unit,
    internal val onTriggerCTA: (pageId: String, storyId: String, index: String) -> Boolean,
) {

    /**
     * Because the setter is internal, only code in this module can attach a view here. Each public
     * command below reaches it through a safe call, so the commands do nothing while the field is
     * null.
     */
    internal var widgetNativeView: WidgetStoriesComposeContract? = null

    /**
     * Passes maxItemsFromAPI = null explicitly, which gives the same result as the primary
     * constructor's own default.
     */
    @Keep
    public constructor(
        widgetId: String,
        blazeStoryTheme: BlazeStoryTheme,
        dataSourceType: BlazeDataSourceType,
        orderType: OrderType?,
        cachingLevel: CachingLevel,
        onItemClicked: (story: StoryModel) -> Unit,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onTriggerCTA: (pageId: String, storyId: String, index: String) -> Boolean,
    ) : this(
        widgetId = widgetId,
        blazeStoryTheme = blazeStoryTheme,
        dataSourceType = dataSourceType,
        orderType = orderType,
        cachingLevel = cachingLevel,
        onItemClicked = onItemClicked,
        onWidgetDataLoadStarted = onWidgetDataLoadStarted,
        onWidgetDataLoadCompleted = onWidgetDataLoadCompleted,
        onWidgetPlayerDismissed = onWidgetPlayerDismissed,
        onTriggerCTA = onTriggerCTA,
        maxItemsFromAPI = null,
    )

    /**
     * Has no cachingLevel parameter, so the primary constructor's default of CachingLevel.DEFAULT
     * is used.
     */
    @Keep
    public constructor(
        widgetId: String,
        blazeStoryTheme: BlazeStoryTheme,
        dataSourceType: BlazeDataSourceType,
        orderType: OrderType?,
        onItemClicked: (story: StoryModel) -> Unit,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onTriggerCTA: (pageId: String, storyId: String, index: String) -> Boolean,
    ) : this(
        widgetId = widgetId,
        blazeStoryTheme = blazeStoryTheme,
        dataSourceType = dataSourceType,
        orderType = orderType,
        onItemClicked = onItemClicked,
        onWidgetDataLoadStarted = onWidgetDataLoadStarted,
        onWidgetDataLoadCompleted = onWidgetDataLoadCompleted,
        onWidgetPlayerDismissed = onWidgetPlayerDismissed,
        onTriggerCTA = onTriggerCTA,
        maxItemsFromAPI = null,
    )

    /**
     * Has neither orderType nor cachingLevel, so the widget is built with orderType null and
     * CachingLevel.DEFAULT.
     */
    @Keep
    public constructor(
        widgetId: String,
        blazeStoryTheme: BlazeStoryTheme,
        dataSourceType: BlazeDataSourceType,
        onItemClicked: (story: StoryModel) -> Unit,
        onWidgetDataLoadStarted: (String) -> Unit,
        onWidgetDataLoadCompleted: (String, Int?, BlazeResult<Any>) -> Unit,
        onWidgetPlayerDismissed: (String) -> Unit,
        onTriggerCTA: (pageId: String, storyId: String, index: String) -> Boolean,
    ) : this(
        widgetId = widgetId,
        blazeStoryTheme = blazeStoryTheme,
        dataSourceType = dataSourceType,
        onItemClicked = onItemClicked,
        onWidgetDataLoadStarted = onWidgetDataLoadStarted,
        onWidgetDataLoadCompleted = onWidgetDataLoadCompleted,
        onWidgetPlayerDismissed = onWidgetPlayerDismissed,
        onTriggerCTA = onTriggerCTA,
        maxItemsFromAPI = null,
    )

    /**
     * Reload data for the widget through its attached native view, if any
     * @param fullReload - passed on to the native view's reload
     */
    @Keep
    @JvmOverloads
    public fun reloadData(fullReload: Boolean = false) {
        // Calling reloadData() with no argument sends fullReload = false. @JvmOverloads also gives
        // Java callers a version without the argument.
        widgetNativeView?.reloadData(fullReload)
    }

    /**
     * Update ads config type for the widget
     * @param storiesAdsConfigType - new ads config type
     */
    @Keep
    public fun updateAdsConfigType(storiesAdsConfigType: BlazeStoriesAdsConfigType) {
        // The handler does not store the ads config. If no view is attached when this is called,
        // the value is lost.
        widgetNativeView?.updateAdsConfigType(storiesAdsConfigType)
    }

    /**
     * Update data source for the widget
     * @param dataSource - new data source
     */
    @Keep
    public fun updateDataSource(dataSource: BlazeDataSourceType) {
        // The value is saved before forwarding, so dataSourceType holds the newest source even
        // when no view is attached yet.
        dataSourceType = dataSource
        // Forwards the same value, so the attached view gets the new source at once.
        widgetNativeView?.updateDataSource(dataSource)
    }
}
