package com.weldaria.maker.repositories.remote.dto.stadium

import json.JsonName

/**
 * @param title The title of the document.
 * @param document The document details.
 * @param documentType The type of the document.
 */
data class DocumentDto(
    @JsonName(name = "title") val title: String?,
    @JsonName(name = "document") val document: DocumentDataDto?,
    @JsonName(name = "documentType") val documentType: String?,
)
