/*
 * Suspends to read the CONTENT_PRIVACY preference through the view model's store, turning null
 * into an empty string.
 */
package login.druid

class PrivacyPolicyContentLoader(
    private val viewModel: LoginScreenDruidViewModel
) {
    suspend fun load(): String {
        return viewModel.dataStorePreferences.getString("CONTENT_PRIVACY") ?: ""
    }
}
