/*
 * Reads the stored unsubscribe URL, or an empty string when unset.
 */
package login.druid

suspend fun unsubscribeUrlCoroutine(viewModel: LoginScreenDruidViewModel): String {
    return viewModel.dataStorePreferences.getString("DRUID_UNSUBSCRIBE_URL") ?: ""
}
