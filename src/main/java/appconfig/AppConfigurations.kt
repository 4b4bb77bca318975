/*
 * Bundles general settings, optional platform settings, ad settings and optional universal link
 * settings into one app configuration.
 */
package appconfig

import com.ixsafen.blazesdk.features.appconfiguration.PlatformConfigurationsDto

internal data class AppConfigurations(
    val configurations: Configurations,
    val platformConfigurations: PlatformConfigurationsDto?,
    val adsConfigurations: AdsConfigurations,
    val universalLinksConfiguration: UniversalLinksConfiguration?,
)
