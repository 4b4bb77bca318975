/*
 * Saves the token under fcm_token in preferences and writes an empty string when it is null.
 */
package app.ui

class SaveTokenJob(
    private val viewModel: AppViewModel,
    private val token: String?
) {

    suspend fun saveToken() {
        viewModel.dataStorePreferences.putString("fcm_token", token ?: "")
        println("SAVE TOKEN FIREBASE: $token")
    }

}
