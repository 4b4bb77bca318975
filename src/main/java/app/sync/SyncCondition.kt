package app.sync

import appconfig.AppConfigurationsRepository

/**
 * Whether the user's activity (seen story pages and moments) is synced with the backend, as the
 * app configuration allows; false until the configuration is loaded.
 */
internal object SyncCondition {
    fun shouldSync(): Boolean =
        AppConfigurationsRepository.appConfigurations?.configurations?.allowActivitySync ?: false
}
