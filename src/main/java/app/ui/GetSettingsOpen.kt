package app.ui

import kotlinx.coroutines.runBlocking

// Reads the one-shot "open settings" flag and clears it in storage
fun MakerAppScaffoldViewModel.getSettingsOpen(): Boolean {
    var settingsOpenFlag = false
    // Blocks the calling thread until both the read and the reset finish.
    runBlocking {
        // A missing key reads as false.
        settingsOpenFlag = dataStorePreferences.getBoolean("OPEN_SETTINGS") ?: false

        dataStorePreferences.putBoolean("OPEN_SETTINGS", false)
    }
    return settingsOpenFlag
}
