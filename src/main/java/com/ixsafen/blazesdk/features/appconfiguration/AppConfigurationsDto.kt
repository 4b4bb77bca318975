package com.ixsafen.blazesdk.features.appconfiguration

import androidx.annotation.Keep
import java.util.Date

/**
 * The app configuration the backend returns for the API key; every part may be missing.
 */
@Keep
data class AppConfigurationsDto(
    val configurations: ConfigurationsDto?,
    val platformConfigurations: PlatformConfigurationsDto?,
    val adsConfigurations: AdsConfigurationsDto?,
    val universalLinksConfiguration: UniversalLinksConfigurationDto?,
)

/** Numeric settings as strings, as the backend sends them. */
@Keep
data class ConfigurationsDto(
    val analyticsBatchIntervalInSeconds: String?,
    val analyticsMaxAllowedBatchSize: String?,
    val analyticsMinAllowedBatchSize: String?,
    val activityFetchTimeIntervalInSeconds: String?,
    val activitySyncMinAllowedBatchSize: String?,
    val activitySyncTimeIntervalInSeconds: String?,
    val allowActivitySync: Boolean?,
)

/** The ad settings for stories and for moments, each valid in a time window. */
@Keep
data class AdsConfigurationsDto(
    val stories: List<AdsConfigDto>?,
    val moments: List<AdsConfigDto>?,
)

/**
 * One ad setting: type is EveryXStories, EveryXPages or FixedPagesIndex for stories and
 * EveryXMoments for moments; count or pageIndexes go with the type.
 */
@Keep
data class AdsConfigDto(
    val type: String?,
    val count: Int?,
    val pageIndexes: List<Int>?,
    val startTime: Date?,
    val endTime: Date?,
)

/** How shared links are built and which links the SDK opens. */
@Keep
data class UniversalLinksConfigurationDto(
    val sharingCopy: SharingDto?,
    val sharingPath: SharingDto?,
    val shareDomain: String?,
    val shareProtocol: String?,
    val validProtocols: List<String>?,
)

/** A story and a moment value of a sharing setting. */
@Keep
data class SharingDto(
    val story: String?,
    val moment: String?,
)
