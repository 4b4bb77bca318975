/*
 * Groups an image, title, subtitle and button under their same-named JSON keys, each nullable so
 * any of them may be missing.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.widgets.ButtonDto

import com.squareup.moshi.Json

data class ModuleEmptyStateDto(
    @Json(name = "image")
    val image: ImageDto?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "button")
    val button: ButtonDto?,
)
