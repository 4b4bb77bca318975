/*
 * Holds the decoded JSON of one widget's data module for Moshi. A single flat class gathers fields
 * that differ by widget kind: text and dates, media sizes and images, form inputs with response
 * limits, a menu collection and audio. Nested objects decode through their own DTO types. No logic
 * runs here; the class only carries values from the parser to its readers.
 */
package com.weldaria.maker.repositories.remote.dto.widgets

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.ThumbnailsDto
import com.weldaria.maker.repositories.remote.dto.audio.AudioDto
import com.weldaria.maker.repositories.remote.dto.form.FormDto
import com.weldaria.maker.repositories.remote.dto.navigation.MenuTypeDto

import com.squareup.moshi.Json

data class DataModuleDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "notificationEmail")
    val notificationEmail: String?,
    @Json(name = "textButton")
    val textButton: String?,
    @Json(name = "startAt")
    val startAt: String?,
    @Json(name = "endAt")
    val endAt: String?,
    @Json(name = "excerpt")
    val excerpt: String?,
    @Json(name = "slug")
    val slug: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "isStreaming")
    val isStreaming: Boolean?,
    @Json(name = "alt")
    val alt: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "width")
    val width: Int?,
    @Json(name = "thumbnails")
    val thumbnails: ThumbnailsDto?,
    @Json(name = "image")
    val image: ImageDto?,
    @Json(name = "imageBackground")
    val imageBackground: ImageDto?,
    @Json(name = "inputs")
    val inputs: List<FormDto>?,
    @Json(name = "exclusiveContent")
    val exclusiveContent: Boolean?,
    @Json(name = "maxResponsesReached")
    val maxResponsesReached: Boolean?,
    @Json(name = "maxResponses")
    val maxResponses: Int?,
    @Json(name = "hideIfResponsesReachMax")
    val hideIfResponsesReachMax: Boolean?,
    @Json(name = "messageIfResponsesReachMax")
    val messageIfResponsesReachMax: String?,
    @Json(name = "collection")
    val collection: List<MenuTypeDto>?,
    @Json(name = "audio")
    val audio: AudioDto?
)
