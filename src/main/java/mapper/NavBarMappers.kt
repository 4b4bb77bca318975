/*
 * Turns navigation bar config DTOs into NavBarItems recursively. toNavBarItems maps a list, and
 * toNavBarItem builds one item, calling back into toNavBarItems for its children, so the items
 * nest as deeply as the DTO tree does.
 */
package mapper

import app.converters.emptyPageConfig
import app.converters.toPageConfig
import app.page.AccessControl
import app.page.ContentVisibility
import app.page.LinkType
import app.page.PageConfig
import com.weldaria.maker.repositories.remote.dto.config.NavBarConfigDto
import navbar.NavBarItem

// The navigation bar's mappers, moved here from DtoMappers (mapper/DtoMappers.kt, not in the build).

fun toNavBarItems(list: List<NavBarConfigDto>?): ArrayList<NavBarItem>? {
    // A null list stays null rather than becoming empty, so an item with no children DTO gets null
    // children.
    return list?.mapTo(ArrayList(list.size)) { toNavBarItem(it) }
}

fun toNavBarItem(dto: NavBarConfigDto): NavBarItem {
    // An item without an element gets a null pageConfig.
    val config = dto.element?.let { element ->
        if (element.type == "link") {
            // A "link" element becomes a public page config of type LINK that carries only the
            // element's url, with every other field blank.
            PageConfig(
                "",
                "",
                "",
                false,
                LinkType.LINK,
                "",
                emptyList(),
                null,
                null,
                false,
                false,
                AccessControl(ContentVisibility.PUBLIC, "", "", "", false, ""),
                emptyList(),
                element.url ?: ""
            )
        } else {
            val page = element.page
            // A non-link element without a page falls back to the empty page config.
            if (page != null) page.toPageConfig() else emptyPageConfig()
        }
    }
    // A missing name is shown as "-", and a missing icon as an empty string.
    return NavBarItem(
        title = dto.name ?: "-",
        icon = dto.icon ?: "",
        pageConfig = config,
        children = toNavBarItems(dto.children)
    )
}
