package com.ixsafen.blazesdk.core.analytics

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An anonymised analytics event waiting to be sent to the do-not-track endpoint; request holds
 * the event JSON.
 */
@Keep
@Entity(tableName = "analytics_do_not_track")
data class AnalyticsDoNotTrackLocal(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "request")
    val request: String?,
    @ColumnInfo(name = "response")
    val response: String?,
    @ColumnInfo(name = "type")
    val eventType: String?,
)
