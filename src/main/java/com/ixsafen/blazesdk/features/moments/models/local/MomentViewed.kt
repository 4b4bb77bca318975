/*
 * Records a viewed moment as a Room row keyed by moment id, so each moment has at most one row.
 */
package com.ixsafen.blazesdk.features.moments.models.local

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sync.Syncable

/**
 * isSynced is a var because it overrides a Syncable property, so it can change on an existing
 * instance.
 */
@Keep
@Entity(tableName = "moments_viewed")
data class MomentViewed(
    @PrimaryKey
    @ColumnInfo(name = "moment_id")
    val momentId: String,
    @ColumnInfo(name = "is_synced")
    override var isSynced: Boolean,
) : Syncable
