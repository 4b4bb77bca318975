/*
 * Keeps the fan's tokens through AuthInfoDao and tells onUpdate after each insert, update or
 * delete, so a holder of the current tokens can follow the table without reading it again.
 */
package data.local

import app.dao.AuthInfoDao
import app.db.entity.AuthInfoTable
import data.source.AuthLocalDataSource

/**
 * The fan's tokens in the AuthInfo table; [onUpdate] hears each write (null once deleted).
 */
class AuthLocalDataSourceImpl(private val authInfoDao: AuthInfoDao, private val onUpdate: (AuthInfoTable?) -> Unit) : AuthLocalDataSource {
    override suspend fun getAuthInfo(): AuthInfoTable? = authInfoDao.getAuthInfo()
    /**
     * onUpdate runs only after the DAO call returns; a DAO call that throws is not reported.
     */
    override suspend fun insertAuthInfo(authInfo: AuthInfoTable) = authInfoDao.insertAuthInfo(authInfo).also { onUpdate(authInfo) }
    override suspend fun updateAuthInfo(authInfo: AuthInfoTable) = authInfoDao.updateAuthInfo(authInfo).also { onUpdate(authInfo) }
    /**
     * The listener gets null, not the deleted row.
     */
    override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) = authInfoDao.deleteAuthInfo(authInfo).also { onUpdate(null) }
}
