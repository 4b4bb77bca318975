package com.weldaria.maker.repositories.remote.dto.news.contentblocks

import com.weldaria.maker.repositories.remote.dto.ImageDto
import com.weldaria.maker.repositories.remote.dto.audio.AudioDto
import com.weldaria.maker.repositories.remote.dto.gallery.GalleryDto
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import com.weldaria.maker.repositories.remote.dto.widgets.DataModuleDto
import hm.k_2

/**
 * Each subclass passes a fixed type string to this constructor, so the type comes from the
 * subclass, not from its fields.
 */
sealed class ContentBlockDto(@k_2(name = "type") val type: String) {
    /**
     * The property is named text, but its annotation name is content.
     */
    data class TextContentBlockDto(
        @k_2(name = "content") val text: String?,
    ) : ContentBlockDto("text")

    data class ImageContentBlockDto(
        @k_2(name = "image") val image: ImageDto?,
        @k_2(name = "content") val content: String?,
    ) : ContentBlockDto("image")

    data class VideoContentBlockDto(
        @k_2(name = "video") val video: VideoDto?,
    ) : ContentBlockDto("video")

    data class AudioContentBlockDto(
        @k_2(name = "audio") val audio: AudioDto?,
    ) : ContentBlockDto("audio")

    data class GalleryContentBlockDto(
        @k_2(name = "gallery") val gallery: GalleryDto?,
        @k_2(name = "title") val title: String?,
    ) : ContentBlockDto("gallery")

    data class FormContentBlockDto(
        @k_2(name = "form") val form: DataModuleDto?,
    ) : ContentBlockDto("form")

    /**
     * A single shared instance with type "unknown" and no payload.
     */
    object UnknownContentBlockDto : ContentBlockDto("unknown")
}
