/*
 * Reads a stored boolean flag and treats a missing value as true.
 */
package app.ui

class PutNotificationsSuccessJob(
    private val viewModel: AppViewModel
) {

    suspend fun isPutNotificationsSuccess(): Boolean {
        return viewModel.dataStorePreferences.getBoolean("IS_PUT_NOTIFICATIONS_SUCCESS") ?: true
    }
}
