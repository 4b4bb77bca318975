package com.weldaria.maker.repositories.remote.dto.teams

import com.squareup.moshi.Json
import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.players.VenueDto
import com.weldaria.maker.repositories.remote.dto.players.detailplayer.GenderDto
import com.weldaria.maker.repositories.remote.dto.statssingle.TeamStatsDto

/**
 * A team.
 */
data class TeamDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "shortName") val shortName: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "street") val street: String?,
    @Json(name = "postalCode") val postalCode: String?,
    @Json(name = "venue") val venue: VenueDto?,
    @Json(name = "foundationDate") val foundationDate: String?,
    @Json(name = "shield") val shield: String?,
    @Json(name = "shieldUrl") val shieldUrl: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "image") val image: ImageDto?,
    @Json(name = "teamMaster") val teamMaster: String?,
    @Json(name = "mainTeam") val mainTeam: Boolean?,
    @Json(name = "gender") val gender: GenderDto?,
    @Json(name = "headerImage") val headerImage: ImageDto?,
    @Json(name = "streakGame") val streakGame: List<String>?,
    @Json(name = "stats") val stats: List<TeamStatsDto>?,
    @Json(name = "webPageUrl") val webPageUrl: String?,
    @Json(name = "facebookUrl") val facebookUrl: String?,
    @Json(name = "twitterUrl") val twitterUrl: String?,
    @Json(name = "instagramUrl") val instagramUrl: String?,
    @Json(name = "venueAreaId") val venueAreaId: String?,
    @Json(name = "venueName") val venueName: String?,
)
