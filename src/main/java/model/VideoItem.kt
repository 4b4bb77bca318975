package model

import blocks.ContentBlock

/**
 * A video as the app shows it. publishDate is the date shown on screen, oldPublishDate the
 * backend's raw publication date (the one the next video is asked for by). A video without a
 * playable source has a null source.
 */
data class VideoItem(
    val id: String,
    val title: String,
    val exclusiveContent: Boolean,
    val excerpt: String,
    val image: ImageSize2,
    val slug: String,
    val source: VideoSource?,
    val imageModel: ImageModel?,
    val category: CategoryItem,
    val publishDate: String,
    val oldPublishDate: String,
    val contentBlocks: List<ContentBlock>,
    val webUrl: String
)
