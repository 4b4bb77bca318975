/*
 * Pairs a total count with a nullable list of MetadataDto records.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

data class MetadataInfoDto(
    @Json(name = "total")
    val total: Int?,
    @Json(name = "data")
    val data: List<MetadataDto>?,
)
