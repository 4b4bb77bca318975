/*
 * Moshi maps JSON keys to nullable properties; the key extra fills extraMetadata, so renaming the
 * property leaves the wire name unchanged.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

data class MetadataDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "target")
    val target: String?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "targetEntity")
    val targetEntity: String?,
    @Json(name = "targetEntityId")
    val targetEntityId: String?,
    @Json(name = "extra")
    val extraMetadata: ExtraMetadataDto?,
)
