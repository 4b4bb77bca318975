package dranolin.webview

import app.onboarding.model.ContactInfo
import app.onboarding.model.SessionData
import app.session.Language
import app.session.Session

/**
 * The names the DranoLin web view reads the account session by: its view model is the factory's
 * ve.DranoLinAccountViewModel, the contact is the session's signed-in fan (its id the fan's uuid)
 * and the session id is the session's access token.
 */
typealias WebViewModel = ve.DranoLinAccountViewModel

/** Whether the view model's own request (a sign-out) is running. */
class LoadingState(val isLoading: Boolean)

val Session.contactInfo: ContactInfo? get() = user

val ContactInfo.contactId: String get() = uuid

val SessionData.sessionId: String get() = accessToken

/** The language code, as the screen re-applies it on leaving. */
val Language.language: String get() = code
