/*
 * Pairs a FAQ total with its entries; unlike total, data cannot be null.
 */
package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json

data class StadiumFAQSListDto(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<StadiumFAQSDto>,
)
