package app.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.dao.AuthInfoDao
import app.dao.GuestDao
import app.dao.TicketDao
import app.dao.UserDao
import app.db.entity.AuthInfoTable
import app.db.entity.FanTable
import app.db.entity.GuestTable
import app.db.entity.TicketTable

/**
 * The app's database, "maker-app": the fan's tokens, the signed-in fan, the guest and the ticket
 * resends.
 */
@Database(
    entities = [AuthInfoTable::class, FanTable::class, GuestTable::class, TicketTable::class],
    version = 1,
    exportSchema = false,
)
abstract class MakerDatabase : RoomDatabase() {
    abstract fun authInfoDao(): AuthInfoDao
    abstract fun userDao(): UserDao
    abstract fun guestDao(): GuestDao
    abstract fun ticketDao(): TicketDao

    companion object {
        const val NAME = "maker-app"
    }
}
