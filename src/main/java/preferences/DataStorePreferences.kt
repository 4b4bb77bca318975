package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The app's key-value settings (sign-in addresses, first-run flags, cached texts), kept in a
 * Preferences DataStore.
 */
class DataStorePreferences(private val dataStore: DataStore<Preferences>) {

    suspend fun putString(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    /** The stored text, or null when the key was never written. */
    suspend fun getString(key: String): String? = dataStore.data.first()[stringPreferencesKey(key)]

    suspend fun putBoolean(key: String, value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    /** The stored flag, or null when the key was never written. */
    suspend fun getBoolean(key: String): Boolean? = dataStore.data.first()[booleanPreferencesKey(key)]

    /** Every stored entry, by key name, each time the settings change. */
    fun getAll(): Flow<Map<String, Any>> =
        dataStore.data.map { preferences -> preferences.asMap().mapKeys { it.key.name } }
}
