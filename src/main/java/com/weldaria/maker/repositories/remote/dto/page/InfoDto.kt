/*
 * Describes an info block with a title, a subtitle and up to three buttons, each parsed by
 * ButtonDto's mapping.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.weldaria.maker.repositories.remote.dto.widgets.ButtonDto

import com.squareup.moshi.Json

/**
 * The three button slots are independently nullable, so a payload may fill any subset.
 */
data class InfoDto(
    @Json(name = "title")  val title:  String?,
    @Json(name = "button")  val button:  ButtonDto?,
    @Json(name = "buttonBottom")  val buttonBottom:  ButtonDto?,
    @Json(name = "buttonTop")  val buttonTop:  ButtonDto?,
    @Json(name = "subtitle")  val subtitle:  String?
)
