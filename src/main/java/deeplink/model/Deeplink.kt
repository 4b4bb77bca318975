package deeplink.model

/**
 * A link the deep-link generator made for a page of the app (empty when it gave none).
 */
data class Deeplink(val url: String)
