/*
 * Suspends until the app configuration fetch finishes, returning its result.
 */
package app.preload

import appconfig.AppConfigurationsRepository

internal object SdkInitTask2 {
    suspend fun run() = AppConfigurationsRepository.fetchAppConfigurations()
}
