package newsmapper

import com.weldaria.maker.repositories.remote.dto.news.NewsDtoList
import mapper.map
import news.NewsItem
import newsmodel.NewsItemType

/** A page of articles as list items, in the backend's order. */
fun NewsDtoList.toNewsItems(): List<NewsItem> = data.map { it.map(NewsItemType.LIST) }
