package com.weldaria.maker.repositories.remote.dto.stadium

import com.squareup.moshi.Json

/**
 * @param title The title of the document.
 * @param document The document details.
 * @param documentType The type of the document.
 */
data class DocumentDto(
    @Json(name = "title") val title: String?,
    @Json(name = "document") val document: DocumentDataDto?,
    @Json(name = "documentType") val documentType: String?,
)
