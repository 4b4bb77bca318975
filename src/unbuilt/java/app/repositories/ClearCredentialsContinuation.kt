package app.repositories

/**
 * Each record is deleted only if present; the token code is then blanked.
 */
suspend fun ProfileRepository.clearCredentials()  {
    fanLocalDataSource.getFan()?.also {
        fanLocalDataSource.deleteFan(it)
    }
    authLocalDataSource.getAuth()?.also {
        authLocalDataSource.deleteAuth(it)
    }
    dataStorePreferences.put("CODE_TO_GET_TOKEN", "")
}
