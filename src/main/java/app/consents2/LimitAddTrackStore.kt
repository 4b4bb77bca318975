package app.consents2

import kotlinx.coroutines.flow.map
import preferences.DataStorePreferences

/**
 * The limit-ad-tracking flag of the device as last stored (key IS_LIMIT_ADD_TRACK_ENABLED); false
 * while none was stored.
 */
suspend fun DataStorePreferences.isLimitAddTrackEnabled(): Boolean =
    getBoolean("IS_LIMIT_ADD_TRACK_ENABLED") ?: false

/**
 * Whether the device's limit-ad-tracking setting changed since the app last looked (key
 * IS_LIMIT_ADD_TRACK_ENABLED_CHANGE); false while none was stored.
 */
fun DataStorePreferences.isLimitAddTrackEnabledChange(): kotlinx.coroutines.flow.Flow<Boolean> =
    getAll().map { it["IS_LIMIT_ADD_TRACK_ENABLED_CHANGE"] as? Boolean ?: false }
