package navbar

import app.page.PageConfig

/**
 * An entry of the navigation bar: its title and the page or link it opens.
 */
data class NavBarItem(
    val title: String,
    val pageConfig: PageConfig?,
)
