/*
 * Converts the backend's app configuration DTO into AppConfigurations in one pass. General
 * settings are copied with defaults and platform settings pass through unchanged. Each ad list is
 * filtered down to entries with a known placement and a full time window, and universal links are
 * mapped only when their block exists. The private window helper supplies the time window for both
 * ad lists.
 */
package appconfig

import com.ixsafen.blazesdk.features.appconfiguration.AdsConfigDto
import com.ixsafen.blazesdk.features.appconfiguration.AppConfigurationsDto
import java.util.Date

/**
 * Maps the backend's app configuration. Missing numeric settings stay empty, so the jobs reading
 * them fall back to their defaults; ad settings of an unknown type or without a time window are
 * left out. Throws when the whole configuration block is missing.
 */
internal fun AppConfigurationsDto.toAppConfigurations(): AppConfigurations {
    // requireNotNull throws IllegalArgumentException with this message, so callers must expect a
    // throw rather than a null.
    val settings = requireNotNull(configurations) { "configurations missing" }
    // A missing ads block yields empty story and moment lists through orEmpty.
    return AppConfigurations(
        configurations = Configurations(
            analyticsBatchIntervalInSeconds = settings.analyticsBatchIntervalInSeconds.orEmpty(),
            analyticsMaxAllowedBatchSize = settings.analyticsMaxAllowedBatchSize.orEmpty(),
            analyticsMinAllowedBatchSize = settings.analyticsMinAllowedBatchSize.orEmpty(),
            activityFetchTimeIntervalInSeconds = settings.activityFetchTimeIntervalInSeconds.orEmpty(),
            activitySyncMinAllowedBatchSize = settings.activitySyncMinAllowedBatchSize.orEmpty(),
            activitySyncTimeIntervalInSeconds = settings.activitySyncTimeIntervalInSeconds.orEmpty(),
            allowActivitySync = settings.allowActivitySync ?: false,
        ),
        platformConfigurations = platformConfigurations,
        adsConfigurations = AdsConfigurations(
            storyAdsConfigs = adsConfigurations?.stories.orEmpty().mapNotNull { dto ->
                val placement = when (dto.type) {
                    "EveryXStories" -> dto.count?.let { EveryNStories(it) }
                    "EveryXPages" -> dto.count?.let { EveryNPages(it) }
                    "FixedPagesIndex" -> dto.pageIndexes?.let { FixedPagesIndex(it) }
                    else -> null
                }
                // An entry survives only when both its placement and its window exist.
                // EveryXStories with count 3 and both times becomes
                // StoryAdsConfig(EveryNStories(3), start, end). The same entry without a count, an
                // unknown type, or a missing end time is dropped by mapNotNull.
                dto.window()?.let { (start, end) -> placement?.let { StoryAdsConfig(it, start, end) } }
            },
            momentsAdsConfigs = adsConfigurations?.moments.orEmpty().mapNotNull { dto ->
                val type = if (dto.type == "EveryXMoments") dto.count?.let { EveryNMoments(it) } else null
                // Only EveryXMoments maps; any other moments type, or one without a count, is
                // dropped.
                dto.window()?.let { (start, end) -> type?.let { MomentsAdsConfig(it, start, end) } }
            },
        ),
        universalLinksConfiguration = universalLinksConfiguration?.let { links ->
            UniversalLinksConfiguration(
                sharingCopy = links.sharingCopy?.let { SharingCopy(it.story.orEmpty(), it.moment.orEmpty()) },
                sharingPath = links.sharingPath?.let { SharingPath(it.story.orEmpty(), it.moment.orEmpty()) },
                shareDomain = links.shareDomain.orEmpty(),
                shareProtocol = links.shareProtocol.orEmpty(),
                validProtocols = links.validProtocols.orEmpty(),
            )
        },
    )
}

/**
 * Pairs the entry's start and end times, or gives null when either is missing.
 */
private fun AdsConfigDto.window(): Pair<Date, Date>? {
    val start = startTime ?: return null
    val end = endTime ?: return null
    return start to end
}
