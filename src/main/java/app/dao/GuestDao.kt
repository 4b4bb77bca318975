package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.db.entity.GuestTable

@Dao
interface GuestDao {
    /**
     * A row with an existing primary key overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGuest(guest: GuestTable)

    @Update
    suspend fun updateGuest(guest: GuestTable)

    /**
     * The one stored guest, or null when none is stored yet.
     */
    @Query("SELECT * FROM GuestTableName")
    suspend fun getAllGuests(): GuestTable?
}
