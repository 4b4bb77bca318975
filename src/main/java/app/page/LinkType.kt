package app.page

/**
 * What a page or a nav-bar entry leads to: the home page, a list page, any other page, an outside
 * link (its url), or one of the app's own screens (predictions, notifications, privacy policy).
 */
enum class LinkType {
    HOME,
    LIST,
    PAGE,
    LINK,
    MY_PREDICTIONS,
    NOTIFICATIONS,
    PRIVACY_POLICY,
}
