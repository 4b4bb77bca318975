package data.local

import app.dao.UserDao
import app.db.entity.FanTable
import data.source.FanLocalDataSource

/**
 * The signed-in fan in the UserTable table.
 */
class FanLocalDataSourceImpl(private val userDao: UserDao) : FanLocalDataSource {
    override suspend fun getFan(): FanTable? = userDao.getAllUsers()
    override suspend fun insertFan(fan: FanTable) = userDao.insertUser(fan)
    override suspend fun updateFan(fan: FanTable) = userDao.updateUser(fan)
    override suspend fun deleteFan(fan: FanTable) = userDao.deleteUser(fan)
}
