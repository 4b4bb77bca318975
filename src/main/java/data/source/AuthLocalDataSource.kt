package data.source

import app.db.entity.AuthInfoTable

/**
 * The stored access and refresh tokens of the signed-in fan.
 */
interface AuthLocalDataSource {
    suspend fun getAuthInfo(): AuthInfoTable?
    suspend fun insertAuthInfo(authInfo: AuthInfoTable)
    suspend fun updateAuthInfo(authInfo: AuthInfoTable)
    suspend fun deleteAuthInfo(authInfo: AuthInfoTable)
}
