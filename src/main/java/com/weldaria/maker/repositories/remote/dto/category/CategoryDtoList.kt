package com.weldaria.maker.repositories.remote.dto.category

import com.squareup.moshi.Json

/**
 * A page of categories; data and total are rewritten after null entries are dropped.
 */
data class CategoryDtoList(
    @Json(name = "total") var total: Int?,
    @Json(name = "data") var data: List<CategoryDto?>?,
)
