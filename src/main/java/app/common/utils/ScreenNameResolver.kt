/*
 * Maps a page configuration to a short screen name, using fixed names for the home page and known
 * list types and otherwise the page name, or n/a when that is empty.
 */
package app.common.utils

import app.page.ListType
import app.page.PageConfig
import app.page.LinkType

fun resolveScreenName(
    pageConfig: PageConfig,
): String {
    return when (pageConfig.type) {
        LinkType.HOME -> "home"

        // Only the first grid's first module decides; empty lists give null and fall to the else
        // branch.
        LinkType.LIST -> when (pageConfig.grids.firstOrNull()?.modules?.firstOrNull()?.moduleType) {
            ListType.LIST_PLAYER -> "players"
            ListType.LIST_NEWS -> "news"
            ListType.LIST_GALLERY -> "galleries"
            ListType.LIST_VIDEO -> "videos"
            ListType.LIST_FAN_DIRECTORY -> "peñas"
            ListType.LIST_CALENDAR -> "matches"
            ListType.LIST_MAGAZINE -> "magazine"
            else ->
                pageConfig.name.ifEmpty { "n/a" }
        }

        else -> if(pageConfig.name.isNotEmpty()) {
            pageConfig.name
        } else {
            "n/a"
        }
    }
}
