/*
 * Describes a page layout, linking branding and config to a list of grids that each hold modules,
 * all built by Moshi from one JSON object.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.weldaria.maker.repositories.remote.dto.config.BrandingsDto
import com.weldaria.maker.core.data.dto.ConfigDto

import com.squareup.moshi.Json

/**
 * Grids has no nullable type or default, so Moshi's Kotlin adapter rejects a payload missing it;
 * an absent metadataCollection becomes an empty list.
 */
data class LayoutDto(
    @Json(name = "id")  val id:  String?,
    @Json(name = "name")  val name:  String?,
    @Json(name = "branding")  val branding:  BrandingsDto?,
    @Json(name = "config")  val config: ConfigDto?,
    @Json(name = "type")  val type:  String?,
    @Json(name = "subtype")  val subtype:  String?,
    @Json(name = "grids")  val grids:  List<GridDto>,
    @Json(name = "metadataCollection")  val metadataCollection:  List<MetadataDto> = emptyList()
)
