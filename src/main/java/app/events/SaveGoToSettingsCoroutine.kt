package app.events

class SaveGoToSettingsCoroutine(
    private val notificationsViewModel: NotificationsViewModel,
) {
    /**
     * Sets OPEN_SETTINGS to true in the preferences.
     */
    suspend operator fun invoke() {
        // Saves the flag for opening the settings
        notificationsViewModel.dataStorePreferences.putBoolean("OPEN_SETTINGS", true)
    }
}
