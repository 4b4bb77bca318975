package app.page

/**
 * Where a button leads: a page of the page engine (by id, opened at the given tab index) or a url.
 */
sealed class ButtonAction {
    data class PageDestination(val value: String, val index: Int = 0) : ButtonAction()

    data class UrlDestination(val value: String) : ButtonAction()
}
