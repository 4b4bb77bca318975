package com.weldaria.maker.repositories.remote.dto.profile.request

import com.squareup.moshi.Json

/**
 * The consents given and refused, as they are sent.
 */
data class ConsentsFanMeRequestDto(
    @Json(name = "marketingConsents") val marketingConsents: List<String>?,
    @Json(name = "privacyConsents") val privacyConsents: List<String>?,
)
