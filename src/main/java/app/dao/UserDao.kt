/*
 * Suspend Room access to FanTable rows in UserTable.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.FanTable

@Dao
interface UserDao {
    /**
     * Returns a single row, the first found, or null when UserTable is empty.
     */
    @Query("SELECT * FROM UserTable")
    suspend fun getAllUsers(): FanTable?

    @Insert
    suspend fun insertUser(user: FanTable)

    @Update
    suspend fun updateUser(user: FanTable)

    @Delete
    suspend fun deleteUser(user: FanTable)

}
