package navbar

import app.converters.emptyPageConfig
import app.navigation4.NavRoute
import app.page.LinkType
import navigation.model.NavBarScreenItem

/**
 * The bar's entries with the routes they open, in the config's order: a link keeps its url (the
 * bar navigates to it in the web view), the predictions, notifications and privacy-policy pages
 * their own screens, any other page the page engine's route with its id. An entry with no element
 * is the one holding children: the More tab, given an empty page so that a tap navigates to it.
 */
fun arrangeNavBarItems(items: List<NavBarItem>): List<NavBarScreenItem> = items.map { item ->
    val config = item.pageConfig
    when (config?.type) {
        null -> NavBarScreenItem(item.copy(pageConfig = emptyPageConfig()), "more", item.icon)
        LinkType.LINK -> NavBarScreenItem(item, config.url.orEmpty(), item.icon)
        LinkType.MY_PREDICTIONS -> NavBarScreenItem(item, "userPredictions", item.icon)
        LinkType.NOTIFICATIONS -> NavBarScreenItem(item, "notifications", item.icon)
        LinkType.PRIVACY_POLICY -> NavBarScreenItem(item, "privacyPolicy", item.icon)
        else -> NavBarScreenItem(item, "${NavRoute.GenericRoute.routeName}/${config.id}", item.icon)
    }
}
