package com.weldaria.maker.repositories.remote.dto.page

import hm.k_2

/**
 * Keys mix snake_case and camelCase, for example showLegend. Each name given in an annotation sets
 * the key, whatever the property is called. Nullable booleans allow three states: true, false and
 * null.
 */
data class ModuleConfigDto(
    @k_2(name = "distribution")
    val distribution: String?,
    @k_2(name = "card_design")
    val cardDesign: String?,
    @k_2(name = "featured_card_design")
    val featuredCardDesign: String?,
    @k_2(name = "list_card_design")
    val listCardDesign: String?,
    @k_2(name = "showLegend")
    val showLegend: Boolean?,
    @k_2(name = "hideAllTab")
    val hideAllTab: Boolean?,
    @k_2(name = "color_style")
    val colorStyle: String?,
    @k_2(name = "color_1")
    val color_1: String?,
    @k_2(name = "color_2")
    val color_2: String?,
    @k_2(name = "color_3")
    val color_3: String?,
    @k_2(name = "title_color")
    val title_color: String?,
    @k_2(name = "subtitle_color")
    val subtitle_color: String?,
)
