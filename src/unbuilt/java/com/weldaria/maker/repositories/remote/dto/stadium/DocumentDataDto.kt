package com.weldaria.maker.repositories.remote.dto.stadium

import json.JsonName

/**
 * @param id The id of the document.
 * @param name The name of the document.
 * @param url The url of the document.
 * @param type The type of the document.
 */
data class DocumentDataDto(
    @JsonName(name = "id") val id: String?,
    @JsonName(name = "name") val name: String?,
    @JsonName(name = "url") val url: String?,
    @JsonName(name = "type") val type: String?,
)
