package com.ixsafen.blazesdk.features.compose

import com.ixsafen.blazesdk.features.ads.models.BlazeStoriesAdsConfigType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * What a [WidgetStoriesStateHandler] forwards to the stories widget view it holds.
 */
interface WidgetStoriesComposeContract {
    fun reloadData(forceLoad: Boolean)

    fun updateAdsConfigType(storiesAdsConfigType: BlazeStoriesAdsConfigType)

    fun updateDataSource(dataSourceType: BlazeDataSourceType)
}
