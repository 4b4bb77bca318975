package com.weldaria.maker.repositories.remote.dto.players.detailplayer

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.PlayerDto

/**
 * A player's profile.
 */
data class DetailPlayerDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "career") val career: String?,
    @Json(name = "debut") val debut: String?,
    @Json(name = "birthDate") val birthDate: String?,
    @Json(name = "birthPlace") val birthPlace: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "weight") val weight: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "preferredFoot") val preferredFoot: PreferredFootDto?,
    @Json(name = "facebookUrl") val facebookUrl: String?,
    @Json(name = "instagramUrl") val instagramUrl: String?,
    @Json(name = "twitterUrl") val twitterUrl: String?,
    @Json(name = "websiteUrl") val websiteUrl: String?,
    @Json(name = "storeUrl") val storeUrl: String?,
    @Json(name = "international") val international: Boolean?,
    @Json(name = "community") val community: Boolean?,
    @Json(name = "gender") val gender: GenderDto?,
    @Json(name = "nationality") val nationality: NationalityDto?,
    @Json(name = "squads") val squads: List<PlayerDto>?,
)
