package app.onboarding.model

/**
 * The identity provider's account pages: edit profile, log out and unsubscribe.
 */
data class AccountUrls(
    val editUrl: String,
    val logoutUrl: String,
    val unsubscribeUrl: String,
)
