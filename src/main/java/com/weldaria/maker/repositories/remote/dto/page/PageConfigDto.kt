package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

/**
 * A page of the page engine: its grids of modules and settings.
 */
data class PageConfigDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "subtype") val subtype: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "linkType") val linkType: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "hidden") val hidden: Boolean?,
    @Json(name = "accessControl") val accessControl: AccessControlDto?,
    @Json(name = "grids") val grids: List<GridDto>?,
    @Json(name = "metadataCollection") val metadataCollection: List<MetadataDto>?,
    @Json(name = "branding") val branding: String? = null,
    @Json(name = "exclusiveContent") val exclusiveContent: Boolean? = null,
    @Json(name = "tabsConfig") val tabsConfig: PresetDto? = null,
    @Json(name = "filters") val filters: PresetDto? = null,
    @Json(name = "showRrSs") val showRrSs: Boolean? = null,
    @Json(name = "hideTitle") val hideTitle: Boolean? = null,
)
