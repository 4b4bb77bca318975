package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json

/**
 * @param id The id of the document.
 * @param name The name of the document.
 * @param url The url of the document.
 * @param type The type of the document.
 */
data class DocumentDataDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "type") val type: String?,
)
