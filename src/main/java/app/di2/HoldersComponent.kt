package app.di2

import analytics.DataLayerTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * The app-wide holders built over the object graph, each once: the analytics tracker that every
 * screen reports to, and the flag whether the notifications step shows on this start (read from
 * the DataStore's SHOW_NOTIFICATIONS, unset meaning yes).
 */
class HoldersComponent(val appComponent: AppComponent) {

    val dataLayerTracker: DataLayerTracker by lazy { DataLayerTracker() }

    val showNotificationsFirstTime: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(runBlocking { appComponent.dataStorePreferences.get().getBoolean("SHOW_NOTIFICATIONS") ?: true })
    }
}
