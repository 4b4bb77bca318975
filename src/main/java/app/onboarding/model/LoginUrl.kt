package app.onboarding.model

/**
 * The address of the identity provider's sign-in page; empty when there is none.
 */
data class LoginUrl(val url: String)
