package com.weldaria.maker.repositories.remote.dto.profile.fanme

import com.squareup.moshi.Json

/**
 * The signed-in fan's profile.
 */
data class FanMeUserDto(
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "surname") val surname: String?,
    @Json(name = "lastname") val lastname: String?,
    @Json(name = "birthdate") val birthdate: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "zip") val zip: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "province") val province: String?,
    @Json(name = "provinceCode") val provinceCode: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "registrationDate") val registrationDate: String?,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "noSendDataToThirds") val noSendDataToThirds: Boolean?,
)
