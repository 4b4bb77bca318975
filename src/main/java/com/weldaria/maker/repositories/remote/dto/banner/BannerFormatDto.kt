package com.weldaria.maker.repositories.remote.dto.banner

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto

/**
 * One format of a banner, with the image to show for it.
 */
data class BannerFormatDto(
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "format") val format: String?,
)
