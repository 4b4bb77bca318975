package com.weldaria.maker.repositories.remote.dto.players.comments

import com.squareup.moshi.Json

/**
 * The live comments of a match.
 */
data class CommentsMatchDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<CommentDto>?,
)
