/*
 * Groups the story and moments ad configurations into one value.
 */
package appconfig

internal data class AdsConfigurations(
    val storyAdsConfigs: List<StoryAdsConfig>,
    val momentsAdsConfigs: List<MomentsAdsConfig>,
)
