package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The defaultValue on userType and prospectId sets the column default in the schema Room
 * generates; it applies to rows inserted without those columns.
 */
@Entity(tableName = "UserTable")
data class FanTable(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val uuid: String,
    var name: String,
    var surname: String,
    val country: String,
    val email: String,
    val avatar: String,
    var noSendDataToThirds: Boolean,
    @ColumnInfo(name = "userType", defaultValue = "fan") val userType: String,
    @ColumnInfo(name = "prospectId", defaultValue = "") val prospectId: String
)
