/*
 * Recomputes forceUpdateState from the factory reset key, as the listener does, but as a
 * suspending call.
 */
package app.remoteconfig

suspend fun FirebaseRemoteConfigRepository.fetchFactoryReset() {
        val state = forceUpdateState
        state.value = getFactoryReset(
            FirebaseRemoteConfigRepository.getRemoteConfig().getValue("ANDROID_FACTORY_RESET").asString()
        )
}
