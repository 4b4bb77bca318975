/*
 * Carries a module's display settings as read by Moshi: card design names, legend and tab flags,
 * colour values and a sort order, each nullable.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

/**
 * Only sortOrder has a default, so code building this directly may omit it but must pass every
 * other argument; the colour properties keep the snake_case wire spelling.
 */
data class ModuleConfigDto(
    @Json(name = "distribution")
    val distribution: String?,
    @Json(name = "card_design")
    val cardDesign: String?,
    @Json(name = "featured_card_design")
    val featuredCardDesign: String?,
    @Json(name = "list_card_design")
    val listCardDesign: String?,
    @Json(name = "showLegend")
    val showLegend: Boolean?,
    @Json(name = "hideAllTab")
    val hideAllTab: Boolean?,
    @Json(name = "color_style")
    val colorStyle: String?,
    @Json(name = "color_1")
    val color_1: String?,
    @Json(name = "color_2")
    val color_2: String?,
    @Json(name = "color_3")
    val color_3: String?,
    @Json(name = "title_color")
    val title_color: String?,
    @Json(name = "subtitle_color")
    val subtitle_color: String?,
    @Json(name = "sortOrder")
    val sortOrder: String? = null,
)
