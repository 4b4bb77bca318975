package com.weldaria.maker.repositories.remote.dto.profile.guest

import com.squareup.moshi.Json

/**
 * A guest's profile as it is sent.
 */
data class GuestEditDto(
    @Json(name = "givenName") val givenName: String?,
    @Json(name = "familyName") val familyName: String?,
    @Json(name = "selectedTeamIds") val selectedTeamIds: List<String>?,
    @Json(name = "selectedPlayerIds") val selectedPlayerIds: List<String>?,
    @Json(name = "majorVersionPrivacyPolicy") val majorVersionPrivacyPolicy: Int?,
    @Json(name = "minorVersionPrivacyPolicy") val minorVersionPrivacyPolicy: Int?,
    @Json(name = "externalEntities") val externalEntities: List<String>?,
)
