package com.ixsafen.blazesdk.features.compose

import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType

/**
 * What a [WidgetMomentsStateHandler] forwards to the moments widget view it holds.
 */
interface WidgetMomentsComposeContract {
    fun reloadData(overrideWidgetCache: Boolean)

    fun updateAdsConfigType(momentsAdsConfigType: BlazeMomentsAdsConfigType)

    fun updateDataSource(dataSourceType: BlazeDataSourceType)
}
