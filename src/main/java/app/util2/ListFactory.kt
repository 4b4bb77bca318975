package app.util2

import com.weldaria.maker.repositories.remote.dto.news.NewsDtoList
import news.NewsItem
import newsmapper.toNewsItems

/**
 * Builds the read-only lists the app keeps in constants and states.
 */
object ListFactory {
    /** A list of items, in the order given. */
    fun <T> of(vararg items: T): List<T> = listOf(*items)

    /** A page of articles as list items, in the backend's order. */
    fun fromNewsDtoList(list: NewsDtoList): List<NewsItem> = list.toNewsItems()
}
