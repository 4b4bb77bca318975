/*
 * Room entity that holds guest identifiers, the minor and major privacy policy version numbers,
 * registration and acceptance flags, a language and a user version.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "GuestTableName")
data class GuestTable(
    @PrimaryKey
    val id: Int = 0,
    var uuid: String = "",
    @ColumnInfo(name = "makerId", defaultValue = "")
    var makerId: String = "",
    var minorVersionPrivacyPolicy: Int = 0,
    var majorVersionPrivacyPolicy: Int = 0,
    var externalIdentitiesAtt: String = "",
    @ColumnInfo(name = "clientDspId", defaultValue = "")
    var clientDspId: String = "",
    val isAppRegistered: Boolean = false,
    val isPrivacyPolicyAccepted: Boolean = false,
    @ColumnInfo(name = "language", defaultValue = "")
    var language: String = "",
    @ColumnInfo(name = "userVersion", defaultValue = "0")
    var userVersion: Int = 0
)
