package com.ixsafen.blazesdk.features.compose

import androidx.annotation.Keep
import com.ixsafen.blazesdk.core.base_classes.models.BlazeMomentTheme
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.shared.OrderType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * State handler for controlling Moments widget.
 *
 * Forwards control calls to the attached widget view. Provides control methods
 * for reloading data and updating configurations.
 */
@Keep
class WidgetMomentsStateHandler @JvmOverloads @Keep constructor(
    internal val widgetId: String,
    internal val blazeMomentTheme: BlazeMomentTheme,
    internal var dataSourceType: BlazeDataSourceType,
    internal val orderType: OrderType? = null,
    internal val cachingLevel: CachingLevel = CachingLevel.DEFAULT,
    internal val maxItemsFromAPI: Int? = null,
    internal val shouldOrderMomentsByReadStatus: Boolean = true,
    internal val onItemClicked: (MomentsModel) -> Unit,
    internal val onWidgetDataLoadStarted: ((String) -> Unit),
    internal val onWidgetDataLoadCompleted: ((String, Int?, BlazeResult<Any>) -> Unit),
    internal val onWidgetPlayerDismissed: (widgetId: String) -> Unit,
    internal val onTriggerCTA: (
        id: String?,
        link: String,
        text: String
    ) -> Boolean
) {
    /**
     * Null until a view attaches. While null, every control call here is dropped without error.
     */
    internal var widgetNativeView: WidgetMomentsComposeContract? = null

    /**
     * Reloads data from the data source.
     */
    @Keep
    @JvmOverloads
    fun reloadData(useExpiredData: Boolean = false) {
        // With no view attached, the reload request is not queued or remembered.
        widgetNativeView?.reloadData(useExpiredData)
    }

    /**
     * Updates the ads configuration type for the moments data source.
     */
    @Keep
    fun updateAdsConfigType(momentsAdsConfigType: BlazeMomentsAdsConfigType) {
        // Unlike the data source, the ads config is not stored here, so it is lost if no view is
        // attached.
        widgetNativeView?.updateAdsConfigType(momentsAdsConfigType)
    }

    /**
     * Updates the data source for this widget.
     */
    @Keep
    fun updateDataSource(dataSource: BlazeDataSourceType) {
        // The source is stored on the handler before forwarding, so it is kept even when no view
        // is attached and the call below does nothing.
        this.dataSourceType = dataSource
        widgetNativeView?.updateDataSource(dataSource)
    }
}
