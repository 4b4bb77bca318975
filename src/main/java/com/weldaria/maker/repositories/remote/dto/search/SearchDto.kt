/*
 * Moshi maps a search response onto this holder, with one section each for news, galleries,
 * players and videos.
 */
package com.weldaria.maker.repositories.remote.dto.search

import com.weldaria.maker.repositories.remote.dto.search.galleries.GalleriesSearchInfoDto
import com.weldaria.maker.repositories.remote.dto.search.news.NewsSearchInfoDto
import com.weldaria.maker.repositories.remote.dto.search.players.PlayersSearchInfoDto
import com.weldaria.maker.repositories.remote.dto.search.videos.VideosSearchInfoDto
import com.squareup.moshi.Json

/**
 * Each section is nullable, so a missing or null key leaves it null instead of failing the parse.
 */
data class SearchDto (
    @Json(name = "news")
    val news: NewsSearchInfoDto?,
    @Json(name = "galleries")
    val galleries: GalleriesSearchInfoDto?,
    @Json(name = "players")
    val players: PlayersSearchInfoDto?,
    @Json(name = "videos")
    val videos: VideosSearchInfoDto?
)
