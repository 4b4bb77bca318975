/*
 * Maps a page's access-control JSON block through Moshi, naming each key explicitly; every field
 * is nullable, so absent keys leave null.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

/**
 * The expiration date stays an unparsed String, so any date parsing or validation falls to whoever
 * reads it.
 */
data class AccessControlDto(
    @Json(name = "status")  val status:  String?,
    @Json(name = "accessControlTitle") val accessControlTitle: String?,
    @Json(name = "accessControlSubtitle") val accessControlSubtitle: String?,
    @Json(name = "accessControlExpirationDate") val accessControlExpirationDate: String?,
    @Json(name = "accessControlActiveAfterExpired") val accessControlActiveAfterExpired: Boolean?,
    @Json(name = "accessControlExpirationMessage") val accessControlExpirationMessage: String?,
)
