/*
 * Writes false to the SHOW_NOTIFICATIONS preference each time it is called.
 */
package app.ui

class SetShowNotificationsFirstTimeJob(
    private val viewModel: AppViewModel
) {

    suspend fun setShowNotificationsFirstTime() {
        viewModel.dataStorePreferences.putBoolean("SHOW_NOTIFICATIONS", false)
    }

}
