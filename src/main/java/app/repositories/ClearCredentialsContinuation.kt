/*
 * Deletes the stored fan and auth info when each is present, then blanks the saved token code
 * preference.
 */
package app.repositories

suspend fun ProfileRepository.clearCredentials()  {
    fanLocalDataSource.getFan()?.also {
        fanLocalDataSource.deleteFan(it)
    }
    authLocalDataSource.getAuthInfo()?.also {
        authLocalDataSource.deleteAuthInfo(it)
    }
    dataStorePreferences.putString("CODE_TO_GET_TOKEN", "")
}
