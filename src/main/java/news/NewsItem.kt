package news

import blocks.ContentBlock
import model.CategoryItem
import model.ImageModel
import model.VideoItem

/**
 * A news article as the app shows it. excerpt is the article's lead, publishDate the date shown on
 * screen, publishedAt the backend's raw publication date (the one the next article is asked for
 * by), webUrl the address it is shared by. video is the article's main video, if it has one.
 */
data class NewsItem(
    val id: String,
    val title: String,
    val excerpt: String,
    val exclusiveContent: Boolean,
    val category: CategoryItem,
    val image: ImageModel,
    val publishDate: String,
    val publishedAt: String,
    val contentBlocks: List<ContentBlock>,
    val video: VideoItem?,
    val tags: List<String>,
    val author: String,
    val caption: String,
    val webUrl: String
)
