package app.onboarding.model

/**
 * The signed-in user's tokens (empty strings stand for "no session"); the access token is what the
 * fan endpoints take. isSignUp, provider and loginType come from the login and are null when it
 * gave none.
 */
data class SessionData(
    val accessToken: String,
    val refreshToken: String,
    val isSignUp: Boolean? = null,
    val provider: String? = null,
    val loginType: String? = null,
)
