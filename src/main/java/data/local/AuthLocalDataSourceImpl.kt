package data.local

import app.dao.AuthInfoDao
import app.db.entity.AuthInfoTable
import data.source.AuthLocalDataSource

/**
 * The fan's tokens in the AuthInfo table.
 */
class AuthLocalDataSourceImpl(private val authInfoDao: AuthInfoDao) : AuthLocalDataSource {
    override suspend fun getAuthInfo(): AuthInfoTable? = authInfoDao.getAuthInfo()
    override suspend fun insertAuthInfo(authInfo: AuthInfoTable) = authInfoDao.insertAuthInfo(authInfo)
    override suspend fun updateAuthInfo(authInfo: AuthInfoTable) = authInfoDao.updateAuthInfo(authInfo)
    override suspend fun deleteAuthInfo(authInfo: AuthInfoTable) = authInfoDao.deleteAuthInfo(authInfo)
}
