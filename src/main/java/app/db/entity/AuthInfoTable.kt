/*
 * Room entity that stores an auth token and a refresh token in each row.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "AuthInfo")
data class AuthInfoTable(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    var authToken: String,
    var refreshToken: String
)
