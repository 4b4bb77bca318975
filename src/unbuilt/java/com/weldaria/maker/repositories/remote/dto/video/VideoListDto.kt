package com.weldaria.maker.repositories.remote.dto.video

import json.JsonName

/**
 * total is nullable, but data is not, so the video list itself must be present.
 */
class VideoListDto(
    @JsonName(name = "total") val total: Int?,
    @JsonName(name = "data") val data: List<VideoDto>
)
