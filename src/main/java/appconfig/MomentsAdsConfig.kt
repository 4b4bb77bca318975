/*
 * Sets an ad type for moments, active between a start and end time.
 */
package appconfig

import java.util.Date

internal data class MomentsAdsConfig(
    val type: AdsType,
    val startTime: Date,
    val endTime: Date,
)
