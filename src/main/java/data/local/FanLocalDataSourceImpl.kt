package data.local

import app.dao.UserDao
import app.db.entity.FanTable
import data.source.FanLocalDataSource

/**
 * The signed-in fan in the UserTable table; [onUpdate] hears each write (null once deleted).
 */
class FanLocalDataSourceImpl(private val userDao: UserDao, private val onUpdate: (FanTable?) -> Unit) : FanLocalDataSource {
    override suspend fun getFan(): FanTable? = userDao.getAllUsers()
    override suspend fun insertFan(fan: FanTable) = userDao.insertUser(fan).also { onUpdate(fan) }
    override suspend fun updateFan(fan: FanTable) = userDao.updateUser(fan).also { onUpdate(fan) }
    override suspend fun deleteFan(fan: FanTable) = userDao.deleteUser(fan).also { onUpdate(null) }
}
