package app.page

/**
 * Who may open a page (status), and the title, subtitle and message shown to those who may not,
 * with the date the restriction ends and whether it holds on after that date.
 */
data class AccessControl(
    val status: ContentVisibility,
    val title: String,
    val subtitle: String,
    val expirationDate: String,
    val activeAfterExpired: Boolean,
    val expirationMessage: String,
)
