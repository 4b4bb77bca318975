/*
 * Holds one story's content, optional ad data and playback position, and exposes it to callers as
 * a BlazeHandle identified by id.
 */
package com.ixsafen.blazesdk.features.stories.models.ui

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import app.stories.model.PageModel
import app.widget2.BlazeHandle
import app.stories.model.ThumbnailModel
import java.util.Date

/**
 * Content fields are read-only, while isRead, assetsExpiryTime and the playback fields are var so
 * one instance can be updated in place.
 */
@StabilityInferred(parameters = 0)
data class StoryModel(
    @Keep
    override val id: String,
    @Keep
    val title: String,
    val isLive: Boolean,
    val updateTime: Date,
    var isRead: Boolean,
    var assetsExpiryTime: Date,
    val description: String,
    val thumbnails: List<ThumbnailModel>,
    val pages: List<PageModel>,
    val adInfo: BlazeAdInfoModel?,
    val geoRestriction: List<String>?,

    // Playback data
    var isFirstStory: Boolean,
    var isLastStory: Boolean,
    var pageIndex: Int,
    var lastSeenPage: Int
) : BlazeHandle
