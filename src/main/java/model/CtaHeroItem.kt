package model

import app.page.PageConfig

/**
 * A call-to-action slide of the hero module: its texts and image, and what a tap opens ([type] is an
 * `actions.CtaType` value: a page by [page], or the link [url] opened in the [target] window).
 */
data class CtaHeroItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val image: ImageModel?,
    val url: String,
    val target: String,
    val type: String,
    val page: PageConfig?,
)
