/*
 * Returns the current session's access token, or null when there is no session data.
 */
package consents

import app.onboarding.model.SessionData

internal class GetTokenSuspendLambda(
  private val viewModel : ConsentsDspViewModel,
) {

  suspend fun invokeSuspend() : String? {
    val session : SessionData? = viewModel.session.sessionData
    return session?.accessToken
  }
}
