/*
 * Holds one stadium question and answer pair; either text may be null.
 */
package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json

data class StadiumFAQSDto(
    @Json(name = "question") val question: String?,
    @Json(name = "answer") val answer: String?,
)
