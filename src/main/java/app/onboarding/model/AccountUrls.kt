package app.onboarding.model

/**
 * The identity provider's account pages: edit profile, unsubscribe and log out.
 */
data class AccountUrls(
    val editUrl: String,
    val unsubscribeUrl: String,
    val logoutUrl: String,
)
