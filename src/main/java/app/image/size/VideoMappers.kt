/*
 * Maps the backend's video to a VideoItem, with empty strings for missing texts and false for
 * missing flags. The thumbnails, image, category, date and content blocks go through their own
 * mappers, and the source block builds the playable source from the source name and the code.
 */
package app.image.size

import app.common.CategoryMappers
import app.common.toDisplayDate
import app.converters.ContentBlockMapper
import app.image.toImageModel
import app.image.toImageSize
import com.weldaria.maker.repositories.remote.dto.video.VideoDto
import model.CategoryItem
import model.ImageSize2
import model.VideoItem
import model.VideoProvider
import model.VideoSource

// Taken out of ImageMappers.kt (which stays out of the build with its library fragments).

internal fun VideoDto.toVideo(): VideoItem =
    VideoItem(
        id = this.id.orEmpty(),
        title = this.title.orEmpty(),
        exclusiveContent = this.exclusiveContent ?: false,
        excerpt = this.excerpt.orEmpty(),
        image = this.thumbnails?.let { it.toImageSize() } ?: ImageSize2(),
        slug = this.slug.orEmpty(),
        source = run {
            // These are copied into locals so that the null checks below smart-cast them.
            val source = this.source
            val code = this.code
            var url = ""

            // Without both a source and a code, the video gets no source at all.
            if (source == null || code == null) {
                null
            } else {
                // Only vimeo and youtube get an embed url made of the player's prefix plus the
                // code. For example, youtube with code abc gives an address ending in /embed/abc,
                // and any other source keeps an empty url.
                if (source == "vimeo") {
                    url = "https://player.vimeo.com/video/" + code
                } else if (source == "youtube") {
                    url = "https://www.youtube.com/embed/" + code
                }

                // The provider is chosen by the same exact, case-sensitive names, so "YouTube"
                // gives OTHER with an empty url.
                val videoProvider =
                    if (source == "vimeo") VideoProvider.VIMEO else if (source == "youtube") VideoProvider.YOUTUBE else VideoProvider.OTHER

                // A missing isStreaming counts as false.
                VideoSource(
                    url, code, videoProvider, this.isStreaming ?: false
                )
            }
        },
        imageModel = this.image?.let { it.toImageModel() },
        category = this.categoryDto?.let { CategoryMappers.toCategoryItem(it) } ?: CategoryItem("", "", ""),
        publishDate = this.publishedAt?.let { it.toDisplayDate() }.orEmpty(),
        oldPublishDate = this.publishedAt.orEmpty(),
        contentBlocks = this.contentBlocks?.let { ContentBlockMapper.toContentBlocks(it) } ?: listOf(),
        webUrl = this.webUrl.orEmpty()
    )
