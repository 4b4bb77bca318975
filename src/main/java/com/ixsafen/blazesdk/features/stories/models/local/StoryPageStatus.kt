package com.ixsafen.blazesdk.features.stories.models.local

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.sync.Syncable

/**
 * A story page the user has seen; one row per page id, flagged once sent with the user activity.
 */
@Keep
@Entity(tableName = "stories_pages_status")
data class StoryPageStatus(
    @PrimaryKey
    @ColumnInfo(name = "page_id")
    val pageId: String,
    @ColumnInfo(name = "story_id")
    val storyId: String,
    @ColumnInfo(name = "is_synced")
    override var isSynced: Boolean,
) : Syncable
