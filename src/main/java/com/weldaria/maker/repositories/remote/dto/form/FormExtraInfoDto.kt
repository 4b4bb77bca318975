package com.weldaria.maker.repositories.remote.dto.form

import com.squareup.moshi.Json

/**
 * Extra help shown beside a form field.
 */
data class FormExtraInfoDto(
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "description") val description: String?,
)
