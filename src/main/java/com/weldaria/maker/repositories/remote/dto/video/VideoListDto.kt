/*
 * Wraps a list of videos under the data key, with an optional total count.
 */
package com.weldaria.maker.repositories.remote.dto.video

import com.squareup.moshi.Json

class VideoListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<VideoDto>
)
