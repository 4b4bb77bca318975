package com.weldaria.maker.repositories.remote.dto.fan

import com.squareup.moshi.Json

/**
 * A page of the fan club directory.
 */
data class FanDirectoryListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<FanDirectoryDto>?,
)
