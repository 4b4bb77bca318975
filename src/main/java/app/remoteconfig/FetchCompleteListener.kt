/*
 * Copies fetched remote config values into the repository's state holders once a fetch task
 * completes. onComplete reads each key from the shared remote config instance and assigns it
 * directly, whatever the task's outcome. The update type string goes through parseAnnounceType
 * before it is stored. The factory reset value is read twice: it is stored raw in codeState, then
 * passed to getFactoryReset in a coroutine on the main dispatcher, so forceUpdateState is set
 * after the other states.
 */
package app.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FetchCompleteListener(
    private val repository: FirebaseRemoteConfigRepository,
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        repository.maintenanceState.value = FirebaseRemoteConfigRepository.getRemoteConfig()
            .getValue("ANDROID_IS_ACTIVE_MAINTENANCE_MODE").asBoolean()
        repository.versionState.value =
            FirebaseRemoteConfigRepository.getRemoteConfig()
                .getValue("ANDROID_LATEST_APP_VERSION").asString()
        repository.notificationStatusState.value =
            FirebaseRemoteConfigRepository.parseAnnounceType(
                FirebaseRemoteConfigRepository.getRemoteConfig()
                    .getValue("ANDROID_UPDATE_TYPE").asString()
        )
        repository.maintenanceVersionState.value =
            FirebaseRemoteConfigRepository.getRemoteConfig()
                .getValue("ANDROID_MAINTENANCE_VERSION_LIMIT").asString()
        repository.codeState.value = FirebaseRemoteConfigRepository.getRemoteConfig()
            .getValue("ANDROID_FACTORY_RESET").asString()
        repository.userIdState.value =
            FirebaseRemoteConfigRepository.getRemoteConfig()
                .getValue("ANDROID_USER_VERSION").asString()
        // A new scope is created on each callback, and forceUpdateState changes only when the main
        // thread runs this block.
        CoroutineScope(Dispatchers.Main).launch {
            val state = repository.forceUpdateState
            state.value =
                repository.getFactoryReset(
                    FirebaseRemoteConfigRepository.getRemoteConfig().getValue("ANDROID_FACTORY_RESET").asString()
                )
        }
    }
}
