/*
 * Holds optional extra page metadata: a single nullable gender string.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

data class ExtraMetadataDto(
    @Json(name = "gender")  val gender:  String?
)
