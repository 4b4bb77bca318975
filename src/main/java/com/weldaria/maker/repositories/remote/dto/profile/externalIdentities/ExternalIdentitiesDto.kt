package com.weldaria.maker.repositories.remote.dto.profile.externalIdentities

import com.squareup.moshi.Json

/**
 * A user's external identities.
 */
data class ExternalIdentitiesDto(
    @Json(name = "identities") val identities: List<IdentityDto>?,
)
