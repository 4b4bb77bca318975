package com.weldaria.maker.repositories.remote.dto.widgets

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.ThumbnailsDto
import com.weldaria.maker.repositories.remote.dto.audio.AudioDto
import com.weldaria.maker.repositories.remote.dto.form.FormDto
import com.weldaria.maker.repositories.remote.dto.navigation.MenuTypeDto

import json.JsonField

/**
 * One shape holds the data for every kind of module, such as form, image, audio and menu
 * collection, so most fields are set only for some kinds. Every property is nullable and has no
 * default, so readers must handle null for each one. Each JSON name matches its property name, so
 * renaming a property means keeping the annotation name unchanged.
 */
data class DataModuleDto(
    @JsonField(name = "id")
    val id: String?,
    @JsonField(name = "title")
    val title: String?,
    @JsonField(name = "subtitle")
    val subtitle: String?,
    @JsonField(name = "message")
    val message: String?,
    @JsonField(name = "notificationEmail")
    val notificationEmail: String?,
    @JsonField(name = "textButton")
    val textButton: String?,
    @JsonField(name = "startAt")
    val startAt: String?,
    @JsonField(name = "endAt")
    val endAt: String?,
    @JsonField(name = "excerpt")
    val excerpt: String?,
    @JsonField(name = "slug")
    val slug: String?,
    @JsonField(name = "code")
    val code: String?,
    @JsonField(name = "source")
    val source: String?,
    @JsonField(name = "isStreaming")
    val isStreaming: Boolean?,
    @JsonField(name = "alt")
    val alt: String?,
    @JsonField(name = "url")
    val url: String?,
    @JsonField(name = "height")
    val height: Int?,
    @JsonField(name = "width")
    val width: Int?,
    @JsonField(name = "thumbnails")
    val thumbnails: ThumbnailsDto?,
    @JsonField(name = "image")
    val image: ImageDto?,
    @JsonField(name = "imageBackground")
    val imageBackground: ImageDto?,
    @JsonField(name = "inputs")
    val inputs: List<FormDto>?,
    @JsonField(name = "exclusiveContent")
    val exclusiveContent: Boolean?,
    @JsonField(name = "maxResponsesReached")
    val maxResponsesReached: Boolean?,
    @JsonField(name = "maxResponses")
    val maxResponses: Int?,
    @JsonField(name = "hideIfResponsesReachMax")
    val hideIfResponsesReachMax: Boolean?,
    @JsonField(name = "messageIfResponsesReachMax")
    val messageIfResponsesReachMax: String?,
    @JsonField(name = "collection")
    val collection: List<MenuTypeDto>?,
    @JsonField(name = "audio")
    val audio: AudioDto?
)
