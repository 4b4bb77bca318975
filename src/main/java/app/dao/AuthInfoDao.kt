/*
 * Suspend Room queries and writes for the AuthInfo table.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.db.entity.AuthInfoTable

@Dao
interface AuthInfoDao {
    /**
     * Null when the table is empty; with several rows Room returns only the first.
     */
    @Query("SELECT * FROM AuthInfo")
    suspend fun getAuthInfo(): AuthInfoTable?

    @Delete
    suspend fun deleteAuthInfo(authInfo: AuthInfoTable)

    @Update
    suspend fun updateAuthInfo(authInfo: AuthInfoTable)

    @Insert
    suspend fun insertAuthInfo(authInfo: AuthInfoTable)
}
