package com.weldaria.maker.repositories.remote.dto.page

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.widgets.ButtonDto

import hm.k_2

/**
 * Every field is nullable, so a state with only a title, or with nothing at all, can be
 * represented.
 */
data class ModuleEmptyStateDto(
    @k_2(name = "image")
    val image: ImageDto?,
    @k_2(name = "title")
    val title: String?,
    @k_2(name = "subtitle")
    val subtitle: String?,
    @k_2(name = "button")
    val button: ButtonDto?,
)
