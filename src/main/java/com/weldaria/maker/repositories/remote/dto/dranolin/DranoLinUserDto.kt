package com.weldaria.maker.repositories.remote.dto.dranolin

import com.squareup.moshi.Json

/**
 * The DranoLin account of the signed-in user.
 */
data class DranoLinUserDto(
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "avatar") val avatar: String?,
)
