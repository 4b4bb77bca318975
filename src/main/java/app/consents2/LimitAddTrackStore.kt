package app.consents2

import preferences.DataStorePreferences

/**
 * The limit-ad-tracking flag of the device as last stored (key IS_LIMIT_ADD_TRACK_ENABLED); false
 * while none was stored.
 */
suspend fun DataStorePreferences.isLimitAddTrackEnabled(): Boolean =
    getBoolean("IS_LIMIT_ADD_TRACK_ENABLED") ?: false
