/*
 * Adapts a two-argument news click callback into a one-argument one.
 */
package app.allnews

import news.NewsItem

// **************************************************
// Handler para cliques em notícias
// **************************************************
class TabClickHandler(
    private val onClick: (NewsItem, Boolean) -> Unit
) : (NewsItem) -> Unit {
    override fun invoke(item: NewsItem) {
        // The flag is always passed as true.
        onClick(item, true)
    }
}
