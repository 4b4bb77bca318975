/*
 * Stores whether a moment is liked as a Room row keyed by moment id, so each moment has at most
 * one row.
 */
package com.ixsafen.blazesdk.features.moments.models.local

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "moments_liked_status")
data class MomentLikedStatus(
    @PrimaryKey
    @ColumnInfo(name = "moment_id")
    val momentId: String,
    @ColumnInfo(name = "is_liked")
    val isLiked: Boolean,
)
