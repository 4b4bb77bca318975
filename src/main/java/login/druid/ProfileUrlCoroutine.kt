/*
 * Reads the stored profile URL, or an empty string when unset.
 */
package login.druid

suspend fun profileUrlCoroutine(viewModel: LoginScreenDruidViewModel): String  {
    return viewModel.dataStorePreferences.getString("DRUID_PROFILE_URL") ?: ""
}
