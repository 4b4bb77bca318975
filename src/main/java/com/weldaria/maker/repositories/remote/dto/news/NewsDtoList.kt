/*
 * Moshi-mapped page of news articles; total is nullable but data is declared non-null.
 */
package com.weldaria.maker.repositories.remote.dto.news

import com.squareup.moshi.Json

data class NewsDtoList(
    @Json(name = "total") val total: Int?,
    @Json(name = "data") val data: List<NewsDto>,
)
