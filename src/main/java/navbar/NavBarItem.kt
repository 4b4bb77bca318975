package navbar

import app.page.PageConfig

/** One entry of the navigation bar config: its title, icon key, the page it opens and its children. */
data class NavBarItem(
    val title: String,
    val icon: String,
    val pageConfig: PageConfig?,
    val children: List<NavBarItem>?,
)
