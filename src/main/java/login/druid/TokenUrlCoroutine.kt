/*
 * Reads the stored fan login URL, or an empty string when unset.
 */
package login.druid

suspend fun tokenUrlCoroutine(viewModel: LoginScreenDruidViewModel): String {
    return viewModel.dataStorePreferences.getString("FAN_LOGIN_URL") ?: ""
}
