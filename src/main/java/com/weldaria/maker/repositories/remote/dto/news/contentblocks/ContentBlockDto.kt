/*
 * Moshi-mapped content blocks of a news article, modelled as a sealed hierarchy so consumers can
 * branch over every kind with an exhaustive when. Each subclass fixes its type string through the
 * superclass constructor.
 */
package com.weldaria.maker.repositories.remote.dto.news.contentblocks

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.audio.AudioDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import com.weldaria.maker.repositories.remote.dto.widgets.DataModuleDto
import com.squareup.moshi.Json

/**
 * type is not a constructor parameter of any subclass, so each kind always reports the same fixed
 * value.
 */
sealed class ContentBlockDto(@Json(name = "type") val type: String) {
    /**
     * The text property is read from the JSON key content.
     */
    data class TextContentBlockDto(
        @Json(name = "content") val text: String?,
    ) : ContentBlockDto("text")

    /**
     * Here content sits beside image and uses the same key that the text block maps to text.
     */
    data class ImageContentBlockDto(
        @Json(name = "image") val image: ImageDto?,
        @Json(name = "content") val content: String?,
    ) : ContentBlockDto("image")

    data class VideoContentBlockDto(
        @Json(name = "video") val video: VideoDto?,
    ) : ContentBlockDto("video")

    data class AudioContentBlockDto(
        @Json(name = "audio") val audio: AudioDto?,
    ) : ContentBlockDto("audio")

    data class GalleryContentBlockDto(
        @Json(name = "gallery") val gallery: GalleryDto?,
        @Json(name = "title") val title: String?,
    ) : ContentBlockDto("gallery")

    data class FormContentBlockDto(
        @Json(name = "form") val form: DataModuleDto?,
    ) : ContentBlockDto("form")

    /**
     * A singleton with type unknown and no payload, so every use refers to the same instance.
     */
    object UnknownContentBlockDto : ContentBlockDto("unknown")
}
