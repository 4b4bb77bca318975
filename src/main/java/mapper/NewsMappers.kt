package mapper

import app.common.CategoryMappers
import app.common.toDisplayDate
import app.converters.ContentBlockMapper
import app.image.size.toVideo
import app.image.toImageModel
import com.weldaria.maker.repositories.remote.dto.news.NewsDto
import model.CategoryItem
import model.ImageModel
import news.NewsItem
import newsmodel.NewsItemType

/**
 * The backend's article as the app's news item: missing texts are empty, a missing category or
 * image the empty one. publishDate is the date shown, publishedAt the raw one; tags keep their
 * names.
 */
fun NewsDto.map(type: NewsItemType): NewsItem = NewsItem(
    id = id.orEmpty(),
    title = title.orEmpty(),
    excerpt = excerpt.orEmpty(),
    exclusiveContent = exclusiveContent ?: false,
    category = mainCategoryDto?.let { CategoryMappers.toCategoryItem(it) } ?: CategoryItem("", "", ""),
    image = image?.toImageModel() ?: ImageModel.empty(),
    publishDate = publishedAt?.toDisplayDate().orEmpty(),
    publishedAt = publishedAt.orEmpty(),
    contentBlocks = contentBlocks?.let { ContentBlockMapper.toContentBlocks(it) } ?: emptyList(),
    video = video?.toVideo(),
    tags = tags?.mapNotNull { it.name } ?: emptyList(),
    author = author.orEmpty(),
    caption = caption.orEmpty(),
    webUrl = webUrl.orEmpty(),
)
