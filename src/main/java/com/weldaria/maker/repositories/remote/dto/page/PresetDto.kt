package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

/**
 * What a module loads: its filters (category, tags, team, competition...), limit and order.
 */
data class PresetDto(
    @Json(name = "id") val presetId: String?,
    @Json(name = "randomHash") val randomHash: String?,
    @Json(name = "category") val category: String?,
    @Json(name = "categories") val categories: List<String>?,
    @Json(name = "tags") val tags: List<String>?,
    @Json(name = "limit") val limit: String?,
    @Json(name = "teamId") val teamId: String?,
    @Json(name = "order") val order: String?,
    @Json(name = "source") val source: String?,
    @Json(name = "latest") val latest: Boolean?,
    @Json(name = "path") val path: String?,
    @Json(name = "format") val format: String?,
    @Json(name = "origin") val origin: String?,
    @Json(name = "competition") val competition: String?,
    @Json(name = "edition") val edition: String?,
    @Json(name = "round") val round: String?,
    @Json(name = "group") val group: String?,
    @Json(name = "hideAllTab") val hideAllTab: Boolean?,
    @Json(name = "teamFilter") val teamFilter: Boolean?,
    @Json(name = "positionFilter") val positionFilter: Boolean?,
    @Json(name = "searcherFilter") val searcherFilter: Boolean?,
    @Json(name = "nationalityFilter") val nationalityFilter: Boolean?,
)
