/*
 * Sets an ad placement for stories, active between a start and end time.
 */
package appconfig

import java.util.Date


internal data class StoryAdsConfig(
    val type: AdsPlacement,
    val startTime: Date,
    val endTime: Date,
)
