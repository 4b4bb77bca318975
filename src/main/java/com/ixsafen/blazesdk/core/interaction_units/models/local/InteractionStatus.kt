package com.ixsafen.blazesdk.core.interaction_units.models.local

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's answer to one interaction (poll, quiz); one row per interaction id.
 */
@Keep
@Entity(tableName = "interactions_status")
data class InteractionStatus(
    @PrimaryKey
    @ColumnInfo(name = "interaction_id")
    val interactionId: String,
    @ColumnInfo(name = "interaction_value")
    val interactionValue: String,
)
