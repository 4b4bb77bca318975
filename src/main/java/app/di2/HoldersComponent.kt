package app.di2

import analytics.DataLayerTracker
import analytics.keys.ContentKeys
import analytics.keys.TechnicalKeys
import analytics.keys.VideoKeys
import analytics.models.UserAnalytics
import android.app.Application
import app.analytics2.TealiumTracker
import com.weldaria.maker.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * The app-wide holders built over the object graph, each once: the analytics tracker that every
 * screen reports to, and the flag whether the notifications step shows on this start (read from
 * the DataStore's SHOW_NOTIFICATIONS, unset meaning yes).
 */
class HoldersComponent(val appComponent: AppComponent) {

    /** Reports to Tealium under the app's name, with the app's language and the session's user. */
    val dataLayerTracker: DataLayerTracker by lazy {
        val config = appComponent.config.get()
        val session = appComponent.appSession.get()
        DataLayerTracker().apply {
            technicalKeys = TechnicalKeys(datalayerVersion = config.tealiumDatalayerVersion)
            videoKeys = VideoKeys()
            contentKeys = ContentKeys(language = appComponent.language.get().code)
            userUpdater = {
                UserAnalytics(
                    idGuest = session.guest?.uuid.orEmpty(), idFan = session.userId,
                    clientDspId = session.guest?.clientDspId.orEmpty(), email = session.user?.email.orEmpty(),
                )
            }
            events += TealiumTracker(appComponent.context as Application, appComponent.context.getString(R.string.app_name))
        }
    }

    val showNotificationsFirstTime: MutableStateFlow<Boolean> by lazy {
        MutableStateFlow(runBlocking { appComponent.dataStorePreferences.get().getBoolean("SHOW_NOTIFICATIONS") ?: true })
            .also { appComponent.loginManager.get().showNotificationsFirstTime = it }
    }
}
