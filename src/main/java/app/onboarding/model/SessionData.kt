package app.onboarding.model

/**
 * The signed-in user's tokens and how they signed in; empty strings stand for "no session".
 * isSignUp and provider come from the login redirect and are null when it gave none.
 */
data class SessionData(
    val accessToken: String,
    val userId: String,
    val isSignUp: Boolean? = null,
    val provider: String? = null,
    val refreshToken: String? = null,
    val loginType: String? = null,
)
